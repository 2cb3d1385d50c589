/*
 * Closes the HeightDialog when the cancel button is released; the height chosen on the scale is
 * dropped and the callback is not called.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class HeightCancelListener implements View.OnTouchListener {
    final HeightDialog dialog;

    HeightCancelListener(HeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP){
            dialog.dismiss();
        }
        return false;
    }

}
