/*
 * Opens a TimePickerDialog, handing it the dialog's timeValue and time text view. A confirmed
 * value comes back through TimeValueConfirmListener.
 */
package com.selravan.kids.view.dialog;

import android.view.View;

class TimeClickListener implements View.OnClickListener{
	final ShutdownDialog dialog;
	
	TimeClickListener(ShutdownDialog dialog){
		this.dialog=dialog;
	}
	@Override
	public void onClick(View arg0) {
		TimePickerDialog td = new TimePickerDialog(dialog.getContext(), new TimeValueConfirmListener(this), dialog.timeValue, 3, dialog.timeText);
		td.show();
	}
}
