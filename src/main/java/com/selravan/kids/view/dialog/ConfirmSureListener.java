/*
 * On finger lift, calls the dialog's confirm callback and then dismisses the dialog. Returning
 * false lets the button still handle the touch itself.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ConfirmSureListener implements View.OnTouchListener {
    final ConfirmDialog dialog;

    ConfirmSureListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.callback.onConfirm();
            dialog.dismiss();
        }
        return false;
    }
}
