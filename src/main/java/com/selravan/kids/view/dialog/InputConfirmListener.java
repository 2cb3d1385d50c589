/*
 * On release of the confirm button, trims the typed text and checks it against the format chosen
 * by isWidInput. A match goes to the callback's onSchedule, hides the soft keyboard and closes the
 * dialog; a mismatch shows an error toast and leaves the dialog open.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

import common.util.ToastUtil;

class InputConfirmListener implements View.OnTouchListener {
    final InputDialog dialog;

    InputConfirmListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String content = dialog.inputEdit.getText().toString().trim();
            if (dialog.isWidInput) {
                // matches needs the whole string: exactly 15 ASCII digits, so 14 or 16 digits
                // fail.
                if (content.matches("\\d{15}")) {
                    dialog.listener.onSchedule(content);
                    dialog.inputMethodManager.hideSoftInputFromWindow(dialog.inputEdit.getWindowToken(), 0);
                    dialog.dismiss();
                } else {
                    ToastUtil.show(
                            dialog.getContext(),
                            R.string.wid_format_error);
                }
            } else {
                // Exactly 16 word characters (letters, digits or underscore), so 16 hex characters
                // pass.
                if (content.matches("\\w{16}")) {
                    dialog.listener.onSchedule(content);
                    dialog.inputMethodManager.hideSoftInputFromWindow(dialog.inputEdit.getWindowToken(), 0);
                    dialog.dismiss();
                } else {
                    ToastUtil.show(
                            dialog.getContext(),
                            R.string.cid_format_error);
                }
            }
        }
        return false;
    }
}
