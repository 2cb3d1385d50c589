/*
 * When a touch on the confirm button ends, writes the chosen weight with a kg suffix into the
 * caller's view, calls onConfirm, then closes the WeightDialog.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class SureTouchListener implements View.OnTouchListener{

	final WeightDialog dialog;
	
	SureTouchListener(WeightDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			dialog.resultView.setText(dialog.weight + "kg");
			dialog.callback.onConfirm();
			dialog.dismiss();
		}
		return false;
	}
}
