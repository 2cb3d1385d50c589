/*
 * Confirm button of ShutdownDialog. With the switch on, it passes the time text shown on screen to
 * onSetTime, otherwise it calls onTurnOff. It then closes the dialog.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final ShutdownDialog dialog;
	
	ConfirmClickListener(ShutdownDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.switchOn) {
			dialog.listener.onSetTime(dialog.timeText.getText().toString());
		} else {
			dialog.listener.onTurnOff();
		}
		dialog.dismiss();
	}
}
