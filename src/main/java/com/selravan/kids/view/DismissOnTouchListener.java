/*
 * Touch handler that dismisses a popup dialog when a finger lifts.
 */
package com.selravan.kids.view;

import android.view.MotionEvent;
import android.view.View;

class DismissOnTouchListener implements View.OnTouchListener {
    final PopupDialog popup;

    DismissOnTouchListener(PopupDialog popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popup.dismiss();
        }
        // Returns false, so the touch is not consumed and the view still handles it.
        return false;
    }

}
