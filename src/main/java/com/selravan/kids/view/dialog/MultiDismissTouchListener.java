/*
 * Closes a MultiButtonDialog on release of its dismiss control without calling the callback;
 * returning false leaves the touch to the view too.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class MultiDismissTouchListener implements android.view.View.OnTouchListener {
	final MultiButtonDialog dialog;

	MultiDismissTouchListener(MultiButtonDialog multibuttondialog) {
		dialog = multibuttondialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			dialog.dismiss();
		}
		return false;
	}

}
