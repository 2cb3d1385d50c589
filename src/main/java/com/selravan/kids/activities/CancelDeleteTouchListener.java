/*
 * Dismisses the delete confirmation dialog when a touch on the cancel button is released;
 * returning false leaves the event unconsumed so the view still handles it normally.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class CancelDeleteTouchListener implements View.OnTouchListener {
    final DeleteFencingDialog dialog;

    CancelDeleteTouchListener(DeleteFencingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                dialog.dismiss();
                break;
        }
        return false;
    }
}
