/*
 * On release of the confirm button, writes the dialog's current height with a cm suffix into the
 * target view (180 becomes "180cm"), calls onConfirm, then dismisses.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class HeightConfirmListener implements View.OnTouchListener {
    final HeightDialog dialog;

    HeightConfirmListener(HeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.targetView.setText(dialog.height + "cm");
            dialog.listener.onConfirm();
            dialog.dismiss();
        }
        return false;
    }
}
