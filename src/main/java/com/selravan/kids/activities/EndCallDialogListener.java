/*
 * Dialog callback whose confirm opens an SMS compose screen to the terminal's mobile number with a
 * fixed body prefilled; cancel does nothing.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.net.Uri;

import com.selravan.kids.view.dialog.WeightCallback;

class EndCallDialogListener implements WeightCallback {

	final TerminalSettingActivity activity;

	EndCallDialogListener(TerminalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		try {
			// An smsto: URI with ACTION_VIEW opens a messaging app with the recipient filled in
			// from activity.terminalInfo.
			Uri uri = Uri.parse("smsto:" + activity.terminalInfo.mobile);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.putExtra("sms_body", "挂断电话");
			activity.startActivity(intent);
		} catch (Exception e) {

		}
	}
}
