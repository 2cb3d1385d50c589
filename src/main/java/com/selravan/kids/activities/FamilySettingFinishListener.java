/*
 * Handles a request reply for FamilySettingActivity. Progress is always hidden. A code of 0 closes
 * the screen with RESULT_OK and operation=finish, a nonzero code closes nothing and shows no
 * message, and a network error shows a toast.
 */
package com.selravan.kids.activities;

import android.app.Activity;
import android.content.Intent;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;
import common.util.ToastUtil;

class FamilySettingFinishListener implements NetworkListener {
	final FamilySettingActivity activity;
	
	FamilySettingFinishListener(FamilySettingActivity activity) {
		this.activity = activity;
	}
	
	public void handleFinishResult(BasicResult result) {
		activity.hideProgress();
		if (result.code == 0) {
			Intent intent = new Intent();
			// The finish value lets the calling screen tell this result apart from the refresh
			// value that is sent after an owner change.
			intent.putExtra("operation", "finish");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	@Override
	public void onSuccess(Object object) {
		handleFinishResult((BasicResult) object);
	}
}
