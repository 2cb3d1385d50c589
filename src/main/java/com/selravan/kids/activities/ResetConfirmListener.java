/*
 * Second step of a reset: confirming enqueues ResetTerminalParams for the terminal, reaching the
 * activity through the ResetDialogListener that created this object, and attaches a
 * ResetResultListener for the reply. Cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.ResetTerminalParams;
import com.selravan.kids.view.dialog.WeightCallback;

class ResetConfirmListener implements WeightCallback {

	final ResetDialogListener resetDialogListener;

	ResetConfirmListener(ResetDialogListener resetDialogListener) {
		this.resetDialogListener = resetDialogListener;
	}

	@Override
	public void onConfirm() {
		ResetTerminalParams resetTerminalParams = new ResetTerminalParams(
				resetDialogListener.activity.monitorHelper.getUserKey(),
				resetDialogListener.activity.monitorHelper.getUserId(),
				resetDialogListener.activity.terminal.terminalid);
		resetDialogListener.activity.socketManager.enqueueSocket(new com.selravan.kids.network.SocketRequest(resetTerminalParams, new ResetResultListener(this)));
	}

	@Override
	public void onCancel() {
	}
}
