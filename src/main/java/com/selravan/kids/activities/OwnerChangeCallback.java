package com.selravan.kids.activities;

import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.ChangeTerminalOwnerParams;
import com.selravan.kids.view.dialog.WeightCallback;

class OwnerChangeCallback implements WeightCallback {
	final FamilySettingActivity activity;
	final String phone;
	
	OwnerChangeCallback(FamilySettingActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	/**
	 * Asks the server to hand the terminal, named by terminal id and IMEI, to the chosen phone.
	 * The reply goes to AdminTransferResultListener.
	 */
	@Override
	public void onConfirm() {
		activity.showProgress();
		AppConfig appConfig = new AppConfig();
		ChangeTerminalOwnerParams req2 = new ChangeTerminalOwnerParams(appConfig.getUserKey(), appConfig.getUserId(),
				activity.terminal.terminalid, activity.terminalConfig.imei, phone);
		activity.socketClient.enqueueSocket(new SocketRequest(req2, new AdminTransferResultListener(this)));
	}

	@Override
	public void onCancel() {}
}
