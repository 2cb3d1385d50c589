/*
 * Handles the reply to a watch volume change made in WatchVolumeActivity. The progress indicator
 * is hidden in every case. Only on result code 0 are the requested ring and call volumes copied
 * into the activity's config, persisted through configStore and confirmed with a toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import com.android.volley.VolleyError;

import common.util.ToastUtil;

class VolumeSetListener implements NetworkListener{
	
	final WatchVolumeActivity activity;
	/**
	 * The requested values, applied to config only after the server confirms them.
	 */
	final int ringVolume;
	final int callVolume;
	
	VolumeSetListener(WatchVolumeActivity target,int ring,int call){
		activity = target;
		this.ringVolume = ring;
		this.callVolume = call;
	}
	
	@Override
	public void onSuccess(Object object) {
		onVolumeSet((BasicResult)object);
	}

	public void onVolumeSet(BasicResult result) {
		activity.hideProgress();
		// Any other code changes nothing and shows no message.
		if (0 == result.code) {
			activity.config.ring_vol = ringVolume;
			activity.config.call_vol = callVolume;
			activity.configStore.setTerminalConfig(activity.config);
			ToastUtil.show(activity.getApplicationContext(), "设置手表音量成功");
		}
	}

	@Override
	public void onError(VolleyError error) {
		activity.hideProgress();
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
	}

}
