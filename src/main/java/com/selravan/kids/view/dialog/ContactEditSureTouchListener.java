/*
 * Validates and submits a ContactEditDialog when its confirm button is released. Both trimmed
 * fields must be non-empty and the phone must be 3 to 16 digits; otherwise a toast explains the
 * problem and the dialog stays open.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.R;

class ContactEditSureTouchListener implements android.view.View.OnTouchListener {
    final ContactEditDialog dialog;

    ContactEditSureTouchListener(ContactEditDialog contacteditdialog) {
        dialog = contacteditdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            String s = dialog.phoneEdit.getText().toString().trim();
            String s1 = dialog.nameEdit.getText().toString().trim();
            if(s.length() != 0 && s1.length() !=0 ){
            	// The whole string must match, so "12" or "+12345" fails while "12345" passes.
            	if(s.matches("\\d{3,16}")){
            		// Pinyin is always passed as null. The keyboard and the dialog close only
            		// after the callback returns.
            		dialog.callback.onResult(s1, null, s);
            		dialog.inputMethodManager.hideSoftInputFromWindow(dialog.nameEdit.getWindowToken(), 0);
                    dialog.dismiss();
            	}else{
            		common.util.ToastUtil.show(dialog.getContext(), R.string.error_phonenumber_input);
            	}
            } else {
            	common.util.ToastUtil.show(dialog.getContext(), R.string.input_empty);
            }
        }
        return false;
    }
}
