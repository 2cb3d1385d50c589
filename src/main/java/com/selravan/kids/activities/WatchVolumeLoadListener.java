/*
 * Applies the watch's current volume settings loaded for WatchVolumeActivity. On result code 0,
 * the ring and call volumes go into both config and the activity's working fields, config is
 * persisted, and the seek bars are refreshed.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.TerminalConfigResult;

import com.android.volley.VolleyError;

class WatchVolumeLoadListener implements NetworkListener {

	final WatchVolumeActivity activity;
	
	WatchVolumeLoadListener(WatchVolumeActivity target){
		activity = target;
	}
	
	@Override
	public void onSuccess(Object object) {
		onConfigLoaded((TerminalConfigResult) object);
	}

	public void onConfigLoaded(TerminalConfigResult result) {
		if (0 == result.code) {
			// The chained assignment keeps the working value and the stored config equal after
			// loading.
			activity.config.ring_vol = activity.ringVolume = result.result.ring_vol;
			activity.config.call_vol = activity.callVolume = result.result.call_vol;
			activity.configStore.setTerminalConfig(activity.config);
			activity.updateSeekBars();
		}
	}

	/**
	 * Errors are ignored, so the activity keeps the values it already had.
	 */
	@Override
	public void onError(VolleyError error) {
		
	}

}
