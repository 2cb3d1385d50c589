/*
 * Dismisses the delete dialog when a touch on the cancel button ends.
 */
package com.selravan.kids.activities;

import android.view.MotionEvent;
import android.view.View;

class CancelDialogTouchListener implements View.OnTouchListener{
	final DeleteAlarmDialog dialog;
	CancelDialogTouchListener(DeleteAlarmDialog parent){
		this.dialog=parent;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			dialog.dismiss();
		}
		// Returning false leaves the event unconsumed, so the button still gets its normal touch
		// handling.
		return false;
	}
}
