/*
 * Handles the third button of a MultiButtonDialog: on release it calls onButton3Click, then
 * dismisses. Returning false leaves the touch to the button too.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class MultiButton3TouchListener implements android.view.View.OnTouchListener {
	final MultiButtonDialog dialog;

	MultiButton3TouchListener(MultiButtonDialog multibuttondialog) {
		dialog = multibuttondialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			dialog.callback.onButton3Click();
			dialog.dismiss();
		}
		return false;
	}

}
