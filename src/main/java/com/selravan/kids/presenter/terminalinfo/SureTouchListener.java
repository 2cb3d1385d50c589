/*
 * When the confirm button is released, checks the dialog's trimmed text. It either passes the text
 * to the dialog's InputListener and closes the dialog, or shows a toast and keeps the dialog open.
 */
package com.selravan.kids.presenter.terminalinfo;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class SureTouchListener implements View.OnTouchListener {
    final InputDialog dialog;

    SureTouchListener(InputDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Trimming first means input made only of spaces counts as empty.
            String input = dialog.inputField.getText().toString().trim();
            if (!"".equals(input)) {
                // type 4 is the watch phone number input
                if (dialog.inputType == 4
                        && !input.matches("\\d{3,16}")) {
                    // Allows only 3 to 16 digits, so "12" or "12a" are rejected and the dialog
                    // stays open.
                    ToastUtil.show(dialog.getContext(),
                            R.string.error_phonenumber_input);
                } else {
                    dialog.listener.onInput(input);
                    dialog.dismiss();
                }

            } else {
                ToastUtil.show(dialog.getContext(), R.string.input_empty);
            }
        }
        // Returning false leaves the event to the button's own handling.
        return false;
    }
}
