/*
 * First step of a reset: confirming opens a second ConfirmDialog whose ResetConfirmListener sends
 * the request, so a reset needs two confirmations; cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.view.dialog.ConfirmDialog;
import com.selravan.kids.view.dialog.WeightCallback;

class ResetDialogListener implements WeightCallback {

	final TerminalSettingActivity activity;

	ResetDialogListener(TerminalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		new ConfirmDialog(activity, activity.getString(R.string.one_key_clean), "删除后数据不可还原，确定恢复成出厂状态？",
				new ResetConfirmListener(this))
				.show();
	}
}
