/*
 * Closes a ContactEditDialog when its cancel button is released, hiding the soft keyboard first
 * and never calling the callback; returning false lets the button still handle the touch.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ContactEditCancelTouchListener implements android.view.View.OnTouchListener {
    final ContactEditDialog dialog;

    ContactEditCancelTouchListener(ContactEditDialog contacteditdialog) {
        dialog = contacteditdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            dialog.inputMethodManager.hideSoftInputFromWindow(dialog.nameEdit.getWindowToken(), 0);
            dialog.dismiss();
        }
        return false;
    }
}
