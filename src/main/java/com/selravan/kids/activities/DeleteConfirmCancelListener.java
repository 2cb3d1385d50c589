/*
 * Closes the delete confirmation dialog when the cancel button is released, and deletes nothing.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class DeleteConfirmCancelListener implements View.OnTouchListener {
    final DeleteConfirmDialog dialog;

    DeleteConfirmCancelListener(DeleteConfirmDialog dialog1) {
        this.dialog = dialog1;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.dialog.dismiss();
        }
        // False lets the button's own touch handling still run.
        return false;
    }
}
