/*
 * Closes the GenderDialog when the finger lifts off the cancel button, leaving the gender text and
 * the callback untouched.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class GenderCancelListener implements View.OnTouchListener {
    final GenderDialog dialog;

    GenderCancelListener(GenderDialog dialog) {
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
