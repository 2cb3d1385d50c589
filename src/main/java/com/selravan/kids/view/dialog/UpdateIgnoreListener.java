/*
 * When the ignore button is released, calls onIgnore and dismisses; UpdateAppDialog attaches it
 * only when the update is not compulsory.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class UpdateIgnoreListener implements View.OnTouchListener {
    final UpdateAppDialog dialog;

    UpdateIgnoreListener(UpdateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            dialog.listener.onIgnore();

            dialog.dismiss();

        }
        return false;
    }
}
