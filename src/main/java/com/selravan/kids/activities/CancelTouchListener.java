/*
 * Dismisses the given dialog only when a touch on its view ends with ACTION_UP. It returns false
 * so the touch is not consumed and the view's own touch handling still runs.
 */
package com.selravan.kids.activities;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * Closes a delete dialog (DeleteNoticeDialog, DeleteSilenceDialog) without sending anything.
 */
class CancelTouchListener implements View.OnTouchListener {

    final Dialog dialog;

    CancelTouchListener(Dialog dialog) {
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
