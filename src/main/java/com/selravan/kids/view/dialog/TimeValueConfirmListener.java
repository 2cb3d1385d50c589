/*
 * Stores the value confirmed in the time picker as ShutdownDialog's timeValue, which the next
 * picker opening receives.
 */
package com.selravan.kids.view.dialog;

class TimeValueConfirmListener implements OnInputConfirmedListener {
	final TimeClickListener listener;
	TimeValueConfirmListener(TimeClickListener listener){
		this.listener=listener;
	}
	
	@Override
	public void onConfirm(String value) {
		listener.dialog.timeValue = value;
	}
}
