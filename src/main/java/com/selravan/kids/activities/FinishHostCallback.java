/*
 * Closes the activity held by the given WidAddTerminalListener when the dialog is confirmed.
 * Cancelling does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class FinishHostCallback implements WeightCallback{
	final WidAddTerminalListener host;
	FinishHostCallback(WidAddTerminalListener parent){
		this.host=parent;
	}
	@Override
	public void onConfirm() {
		host.activity.finish();
	}

	@Override
	public void onCancel() {

	}

}
