/*
 * When a touch on the confirm button ends, closes the ClearConfirmDialog and then hands the
 * dialog's simpleMessage flag and terminalId to the DeleteListener.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ConfirmTouchListener implements View.OnTouchListener{

	final ClearConfirmDialog dialog;
	
	ConfirmTouchListener(ClearConfirmDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			dialog.dismiss();
			dialog.listener.onDelete(dialog.simpleMessage,dialog.terminalId);
		}
		return false;
	}
}
