/*
 * Handles the answer to a watch location request for the fencing screen. A usable fix moves the
 * map there and reverse-geocodes it. An error or an empty fix falls back to the phone's own
 * location or to a toast, depending on the activity flags needsUpload and hasCenter.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.LocationResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class FencingLocationCallback implements NetworkListener {
	final FencingSettingActivity activity;

	FencingLocationCallback(FencingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError requestError) {
		ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
		// needsUpload is cleared on every error, so the phone-location fallback happens at most
		// once per time the flag is set.
		if (activity.needsUpload) {
			activity.requestPhoneLocation();
		}
		activity.needsUpload = false;
	}

	public void onLocationResult(LocationResult locationResult) {
		if (locationResult.code == 0) {
			// A missing entry or a zero latitude or longitude counts as no fix. Both branches
			// return early, so hasCenter keeps its value; only the success path and non-zero codes
			// reach the reset below.
			if (locationResult.result.isEmpty() || locationResult.result.get(0).googleLat == 0 || locationResult.result.get(0).googleLng == 0) {
				if (activity.hasCenter) {
					activity.requestPhoneLocation();
					return;
				} else {
					ToastUtil.show(activity.getApplicationContext(), activity.noSimMsg);
					return;
				}
			} else {
				activity.honeyLocationLayout.setSelected(true);
				activity.phoneLocationLayout.setSelected(false);
				LocationResult.Data data = locationResult.result.get(0);
				// Coordinates arrive scaled by one million: 22543096 becomes 22.543096.
				activity.moveToWithAddress((((double) data.googleLat) / 1000000D), (((double) data.googleLng) / 1000000D), activity.loadingMsg);
				ToastUtil.show(activity.getApplicationContext(), activity.watchLocationSuccessMsg);
				// Runs after moveToWithAddress, so it reads center as that call left it.
				activity.presenter.reverseGeocode(activity.center.latitude, activity.center.longitude);
			}
		}
		activity.hasCenter = false;
	}

	@Override
	public void onSuccess(Object obj) {
		onLocationResult((LocationResult) obj);
	}
}
