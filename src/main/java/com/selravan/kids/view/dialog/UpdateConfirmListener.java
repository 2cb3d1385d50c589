/*
 * When the update button is released, tells the UpdateListener to update and then dismisses, even
 * in a dialog that cannot be cancelled.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class UpdateConfirmListener implements View.OnTouchListener {
    final UpdateAppDialog dialog;

    UpdateConfirmListener(UpdateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.listener.onUpdate();
            dialog.dismiss();
        }
        return false;
    }
}
