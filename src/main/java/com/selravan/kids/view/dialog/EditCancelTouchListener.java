/*
 * Cancels an EditDialog on release: it hides the soft keyboard using the edit field's window
 * token, then dismisses without calling the TextListener. Returning false lets the view still get
 * the touch.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class EditCancelTouchListener implements android.view.View.OnTouchListener {
    final EditDialog dialog;

    EditCancelTouchListener(EditDialog editdialog) {
        dialog = editdialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (motionevent.getAction() == MotionEvent.ACTION_UP) {
            dialog.inputMethodManager.hideSoftInputFromWindow(dialog.editText.getWindowToken(), 0);
            dialog.dismiss();
        }
        return false;
    }
}
