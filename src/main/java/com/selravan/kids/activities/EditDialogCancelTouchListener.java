/*
 * Closes the edit dialog when the finger lifts: it hides the soft keyboard tied to the activity's
 * shared editText, then dismisses the dialog without changing any value.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class EditDialogCancelTouchListener implements View.OnTouchListener{

	final EditDialog dialog;
	
	EditDialogCancelTouchListener(EditDialog target){
		dialog = target;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final UserInfoActivity activity = dialog.activity;
			activity.imm.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
			dialog.dismiss();
		}
		// Not consumed, so the button's own touch handling still runs.
		return false;
	}

}
