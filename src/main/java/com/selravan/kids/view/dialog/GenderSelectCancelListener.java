/*
 * Dismisses the GenderSelectDialog when the cancel button is released, without touching the gender
 * text or calling the callback.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class GenderSelectCancelListener implements View.OnTouchListener {
    final GenderSelectDialog dialog;

    GenderSelectCancelListener(GenderSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return false;
    }
}
