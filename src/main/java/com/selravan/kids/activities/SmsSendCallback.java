/*
 * Handles the reply to a send-SMS request for the given phone number, hiding progress in every
 * case. Code 0 returns the number to the caller and closes the screen; any other code or a network
 * error shows a toast instead.
 */
package com.selravan.kids.activities;

import android.content.Intent;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class SmsSendCallback implements NetworkListener {

	final GetMessageActivity activity;
	final String phoneNumber;

	SmsSendCallback(GetMessageActivity getMessageActivity, String s) {
		activity = getMessageActivity;
		phoneNumber = s;
	}

	@Override
	public void onError(VolleyError requestError) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	public void onSendResult(BasicResult basicResult) {
		activity.hideProgress();
		if (basicResult.code == 0) {
			ToastUtil.show(activity.getApplicationContext(), R.string.sending_sms);
			Intent intent = new Intent();
			intent.putExtra("phoneNumber", phoneNumber);
			// The caller receives result code 1 with the number under the phoneNumber extra.
			activity.setResult(1, intent);
			activity.finish();
		} else {
			ToastUtil.show(activity.getApplicationContext(), R.string.phonenumber_not_exist);
		}
	}

	@Override
	public void onSuccess(Object obj) {
		onSendResult((BasicResult) obj);
	}
}
