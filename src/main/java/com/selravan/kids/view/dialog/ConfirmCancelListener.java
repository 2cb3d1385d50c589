/*
 * On finger lift, calls the dialog's cancel callback and then dismisses the dialog. Returning
 * false leaves the touch unconsumed, so the button's own press handling still runs.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ConfirmCancelListener implements View.OnTouchListener{
    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.callback.onCancel();
            dialog.dismiss();
        }
        return false;
    }
}
