/*
 * On release of the confirm button, writes maleLabel or femaleLabel into the target TextView
 * according to boyRadio, notifies the callback, then dismisses.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class GenderConfirmListener implements View.OnTouchListener {
    final GenderDialog dialog;

    GenderConfirmListener(GenderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Anything but a checked boyRadio yields femaleLabel; GenderDialog checks one of the
            // two radios when it builds its views.
            String gend = (dialog.boyRadio.isChecked()) ? dialog.maleLabel
                    : dialog.femaleLabel;
            dialog.genderView.setText(gend);
            dialog.listener.onConfirm();
            dialog.dismiss();
        }
        return false;
    }
}
