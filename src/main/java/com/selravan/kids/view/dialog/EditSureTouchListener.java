/*
 * Submits an EditDialog on release of its confirm button. Trimmed text, such as "  Tom " becoming
 * "Tom", goes to the TextListener; then the keyboard hides and the dialog closes.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

class EditSureTouchListener implements android.view.View.OnTouchListener {
    final EditDialog dialog;

    EditSureTouchListener(EditDialog editdialog) {
        dialog = editdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            String s = dialog.editText.getText().toString().trim();
            // Blank or all-space input only shows a toast and keeps the dialog open.
            if (!"".equals(s)) {
                dialog.callback.onText(s);
                dialog.inputMethodManager.hideSoftInputFromWindow(dialog.editText.getWindowToken(), 0);
                dialog.dismiss();
            } else {
                common.util.ToastUtil.show(dialog.getContext(), R.string.input_empty);
            }
        }
        return false;
    }
}
