/*
 * Dismisses a ClearConfirmDialog when a touch on its cancel button ends, without calling the
 * DeleteListener. Returning false leaves the touch unconsumed.
 */
package com.selravan.kids.view.dialog;

import android.view.MotionEvent;
import android.view.View;

class ClearConfirmDismissListener implements View.OnTouchListener{

	final ClearConfirmDialog dialog;
	
	ClearConfirmDismissListener(ClearConfirmDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			dialog.dismiss();
		}
		return false;
	}
}
