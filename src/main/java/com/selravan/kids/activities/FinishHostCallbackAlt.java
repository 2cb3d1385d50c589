/*
 * Behaves the same as FinishHostCallback: confirming closes the WidAddTerminalListener's activity,
 * and cancelling is ignored.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class FinishHostCallbackAlt implements WeightCallback{
	final WidAddTerminalListener host;
	FinishHostCallbackAlt(WidAddTerminalListener parent){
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
