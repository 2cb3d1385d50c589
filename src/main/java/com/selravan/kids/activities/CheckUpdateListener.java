/*
 * Handles the update-check reply for the settings screen. Progress is hidden either way. A reply
 * with a download URL opens the update dialog, one without a URL shows an up-to-date toast, and a
 * network error shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.GetNewAppResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class CheckUpdateListener implements NetworkListener{
	final AppSettingActivity activity;
	CheckUpdateListener(AppSettingActivity parent){
		this.activity=parent;
	}
	@Override
	public void onSuccess(Object o) {
		onCheckUpdateResult((GetNewAppResult)o);
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	public void onCheckUpdateResult(GetNewAppResult result){
		activity.hideProgress();
		// A non-zero code shows nothing.
		if(result.code == 0) {
			if(result.result.url != null) activity.showUpdateDialog(result);
			else ToastUtil.show(activity.getApplication(),"您已升级到最新版本");
		}
	}

}
