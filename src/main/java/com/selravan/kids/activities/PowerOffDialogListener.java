/*
 * Confirm callback that enqueues an immediate ShutDownParams request for the current terminal,
 * built from the stored user key and id; cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.ShutDownParams;
import com.selravan.kids.view.dialog.WeightCallback;

class PowerOffDialogListener implements WeightCallback {

	final TerminalSettingActivity activity;

	PowerOffDialogListener(TerminalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		ShutDownParams shutDownParams = new ShutDownParams(
				activity.monitorHelper.getUserKey(),
				activity.monitorHelper.getUserId(), activity.terminal.terminalid);
		// The null listener means no reply to this request is handled here.
		activity.socketManager.enqueueSocket(new com.selravan.kids.network.SocketRequest(shutDownParams, null));
	}
}
