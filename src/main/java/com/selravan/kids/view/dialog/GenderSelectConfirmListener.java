/*
 * On release of the confirm button, accepts the choice only if one radio is checked. It then
 * writes the matching label, notifies the callback and dismisses; otherwise it shows a toast and
 * keeps the dialog open.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class GenderSelectConfirmListener implements View.OnTouchListener {
    final GenderSelectDialog dialog;

    GenderSelectConfirmListener(GenderSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Needed because GenderSelectDialog may start with neither radio checked.
            if (dialog.boyRadio.isChecked() || dialog.girlRadio.isChecked()) {
                String gend = (dialog.boyRadio.isChecked()) ? dialog.maleLabel
                        : dialog.femaleLabel;
                dialog.genderView.setText(gend);
                dialog.listener.onConfirm();
                dialog.dismiss();
            } else {
                ToastUtil.show(dialog.getContext(), R.string.set_gender);
            }
        }
        return false;
    }
}
