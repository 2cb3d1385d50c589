package com.selravan.kids.view.dialog;

/**
 * Stores the picker's confirmed value back into the dialog.
 */
class TimeSetListener2 implements OnInputConfirmedListener {
	final TimeClickListener listener;
	TimeSetListener2(TimeClickListener listener){
		this.listener=listener;
	}
	
	@Override
	public void onConfirm(String value) {
		// Only timeValue changes here; timeText is not touched by this class.
		listener.dialog.timeValue = value;
	}
}
