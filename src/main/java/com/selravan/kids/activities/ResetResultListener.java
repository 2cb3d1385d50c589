/*
 * Handles the reset reply: a network error shows a no-connection toast; a success is cast to
 * BasicResult and, only when its code is 0, a StringMessage is posted and the settings screen is
 * closed.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

import de.greenrobot.event.EventBus;

class ResetResultListener implements NetworkListener {

	final ResetConfirmListener resetConfirmListener;

	ResetResultListener(ResetConfirmListener resetConfirmListener) {
		this.resetConfirmListener = resetConfirmListener;
	}

	@Override
	public void onError(com.android.volley.VolleyError requestError) {
		ToastUtil.show(resetConfirmListener.resetDialogListener.activity.getApplicationContext(), R.string.app_no_connection);
	}

	@Override
	public void onSuccess(Object result) {
		handleResetResult((BasicResult) result);
	}

	public void handleResetResult(BasicResult result) {
		// Any nonzero code is dropped silently and the screen stays open.
		if (result.code == 0) {
			EventBus eventBus = EventBus.getDefault();
			// TerminalSettingActivity.onEventMainThread receives "1" and calls finish as well.
			eventBus.post(new StringMessage("1"));
			resetConfirmListener.resetDialogListener.activity.finish();
		}
	}
}
