/*
 * On confirm, sets the activity's loaded flag, which FencingListResultListener uses to end the
 * pull-to-refresh, and then requests the fence list again.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.ActionListener;

class FencingCallback implements ActionListener {
	final FencingActivity activity;
	
	FencingCallback(FencingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.loaded = true;
		activity.requestFencingList();
	}

	@Override
	public void onCancel() {}
}
