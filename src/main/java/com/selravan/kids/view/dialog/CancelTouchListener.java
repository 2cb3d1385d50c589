/*
 * Closes the WeightDialog when a touch on its cancel button ends. No callback runs, and returning
 * false leaves the touch unconsumed.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class CancelTouchListener implements View.OnTouchListener{

	final WeightDialog dialog;
	
	CancelTouchListener(WeightDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dialog.dismiss();
		}
		return false;
	}
}
