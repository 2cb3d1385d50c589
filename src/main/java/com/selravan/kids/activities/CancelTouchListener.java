package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the delete dialog without sending anything.
 */
class CancelTouchListener implements View.OnTouchListener {

    final DeleteNoticeDialog dialog;

    CancelTouchListener(DeleteNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dismisses only on ACTION_UP and returns false so normal touch handling continues.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.dismiss();
        }
        return false;
    }

}
