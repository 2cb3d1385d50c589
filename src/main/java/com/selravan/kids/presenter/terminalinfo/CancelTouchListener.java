/*
 * Dismisses its InputDialog when a touch on the cancel button ends; returning false leaves the
 * event unconsumed, so the view still handles it.
 */
package com.selravan.kids.presenter.terminalinfo;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {
    final InputDialog dialog;

    CancelTouchListener(InputDialog dialog) {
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
