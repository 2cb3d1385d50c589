package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener {
    final DeleteSilenceDialog dialog;

    CancelTouchListener(DeleteSilenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Dismiss on ACTION_UP (1) only. Returning false keeps the view's default touch handling.
        if(event.getAction() == 1) {
            this.dialog.dismiss();
        }

        return false;
    }
}
