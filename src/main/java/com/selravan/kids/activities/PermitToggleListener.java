package com.selravan.kids.activities;

import android.widget.CompoundButton;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.UpdateConfirmStateParams;

/**
 * Sends the requested confirm state, 1 when checked and 0 when not, with the user key and id from
 * AppConfig.
 */
class PermitToggleListener implements CompoundButton.OnCheckedChangeListener {
	final FamilySettingActivity activity;

	PermitToggleListener(FamilySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Revert the toggle; it is applied once the server confirms the change
		activity.smsSettingCheckBox.setChecked(!isChecked);
		activity.showProgress();
		AppConfig appConfig = new AppConfig();
		UpdateConfirmStateParams req = new UpdateConfirmStateParams(appConfig.getUserKey(), appConfig.getUserId(),
				activity.terminal.terminalid, isChecked ? 1 : 0);
		// The reply goes to PermitResultListener, which applies the change.
		activity.socketClient.enqueueSocket(new SocketRequest(req, new PermitResultListener(this)));
	}
}
