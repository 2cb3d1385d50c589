/*
 * Applies a confirm-state change after the server accepts it. The change comes from
 * PermitToggleListener, which had already reverted the checkbox. On code 0 the checkbox is flipped
 * back with its listener detached, so no second request goes out, and the new checked state sets
 * the stored state to 1 or 0 and shows the permit or not-permit text.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;
import common.util.ToastUtil;

class PermitResultListener implements NetworkListener {
	final PermitToggleListener owner;
	
	PermitResultListener(PermitToggleListener listener) {
		this.owner = listener;
	}
	
	public void handlePermitResult(BasicResult result) {
		owner.activity.hideProgress();
		if (result.code == 0) {
			owner.activity.smsSettingCheckBox.setOnCheckedChangeListener(null);
			owner.activity.smsSettingCheckBox.setChecked(!owner.activity.smsSettingCheckBox.isChecked());
			owner.activity.smsSettingCheckBox.setOnCheckedChangeListener(owner.activity.smsCheckedListener);
			if (owner.activity.smsSettingCheckBox.isChecked()) {
				owner.activity.setConfirmState(1);
				owner.activity.descText.setText(owner.activity.getString(R.string.permit));
			} else {
				owner.activity.setConfirmState(0);
				owner.activity.descText.setText(owner.activity.getString(R.string.not_permit));
			}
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
