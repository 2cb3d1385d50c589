/*
 * Shows the formatted address from a reverse-geocode lookup in the fencing screen's address text
 * view; forward geocode results are ignored.
 */
package com.selravan.kids.activities;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.geocode.GeocodeCallback;

class FencingAddressCallback implements GeocodeCallback {
	final FencingSettingActivity activity;

	FencingAddressCallback(FencingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeocodeResult(int i, GeocodeResult geocodeResult) {
	}

	@Override
	public void onRegeocodeResult(int i, RegeocodeResult regeocodeResult) {
		// Status 0 is the only case that touches the view; any other status leaves the previous
		// address text in place.
		if (i == 0) {
			String s = regeocodeResult.getRegeocodeAddress().getFormatAddress();
			activity.addressTextView.setText(s);
		}
	}
}
