/*
 * Handles the save reply from AlarmSettingActivity. Progress is hidden in every case, a network
 * error shows a no-connection toast, and a zero code closes the screen with result 99.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class AlarmSettingResultListener implements NetworkListener{
	final AlarmSettingActivity activity;
	AlarmSettingResultListener(AlarmSettingActivity parent){
		this.activity=parent;
	}
	@Override
	public void onSuccess(Object o) {
		onAlarmSettingResult((BasicResult)o);
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

	public void onAlarmSettingResult(BasicResult result){
		activity.hideProgress();
		// A non-zero code keeps the screen open and shows no message.
		if(result.code == 0) {
			activity.setResult(99);
			activity.finish();
		}
	}

}
