/*
 * On confirm, shows progress and deletes the terminal through FamilySettingActivity; on cancel,
 * does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class FamilySettingCallback implements WeightCallback {
	final FamilySettingActivity activity;
	
	FamilySettingCallback(FamilySettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.showProgress();
		activity.deleteTerminal();
	}

	@Override
	public void onCancel() {}
}
