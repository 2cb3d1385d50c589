/*
 * Confirm callback for the search dialog that enqueues SearchParams for the current terminal with
 * the stored user key and id and no result listener; cancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.socket.request.SearchParams;
import com.selravan.kids.view.dialog.WeightCallback;

class SearchDialogListener implements WeightCallback {

	final TerminalSettingActivity activity;

	SearchDialogListener(TerminalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		SearchParams searchParams = new SearchParams(
				activity.monitorHelper.getUserKey(),
				activity.monitorHelper.getUserId(), activity.terminal.terminalid);
		activity.socketManager.enqueueSocket(new com.selravan.kids.network.SocketRequest(searchParams, null));
	}
}
