/*
 * Handles the reply to a confirm-state change on FamilySettingActivity, requested through
 * ConfirmStateSwitchListener. On code 0 it flips the stored confirm state: 0 becomes 1 with the
 * checkbox checked and the bottom layout shown, and any other value becomes 0 with the checkbox
 * cleared and the layout hidden. Progress is hidden on success, on a failure code and on a network
 * error alike.
 */
package com.selravan.kids.activities;

import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;
import common.util.ToastUtil;

class FamilyPermitListener implements NetworkListener {
	final ConfirmStateSwitchListener owner;
	
	FamilyPermitListener(ConfirmStateSwitchListener listener) {
		this.owner = listener;
	}
	
	public void handlePermitResult(BasicResult result) {
		owner.activity.hideProgress();
		if (result.code == 0) {
			// Detach the listener so updating the checkbox does not send another request
			owner.activity.smsSettingCheckBox.setOnCheckedChangeListener(null);
			if (owner.activity.terminalConfig.confirmstate == 0) {
				owner.activity.smsSettingCheckBox.setChecked(true);
				owner.activity.familyBottomLayout.setVisibility(View.VISIBLE);
				owner.activity.familyBottomText.setText("允许关注");
				owner.activity.setConfirmState(1);
			} else {
				owner.activity.smsSettingCheckBox.setChecked(false);
				owner.activity.familyBottomLayout.setVisibility(View.INVISIBLE);
				owner.activity.familyBottomText.setText("禁止关注");
				owner.activity.setConfirmState(0);
			}
			// Reattaching the activity's smsCheckedListener makes later user taps send requests
			// again.
			owner.activity.smsSettingCheckBox.setOnCheckedChangeListener(owner.activity.smsCheckedListener);
		}
	}

	@Override
	public void onError(VolleyError error) {
		owner.activity.hideProgress();
		ToastUtil.show(owner.activity.getApplicationContext(), R.string.app_no_connection);
	}

	@Override
	public void onSuccess(Object object) {
		handlePermitResult((BasicResult) object);
	}
}
