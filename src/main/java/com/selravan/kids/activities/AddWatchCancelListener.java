/*
 * Closes the add-watch screen when the dialog is confirmed. Cancelling leaves the screen open and
 * does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class AddWatchCancelListener implements WeightCallback{
	final AddWatchWithWidActivity activity;
	AddWatchCancelListener(AddWatchWithWidActivity parent){
		this.activity=parent;
	}
	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onCancel() {

	}

}
