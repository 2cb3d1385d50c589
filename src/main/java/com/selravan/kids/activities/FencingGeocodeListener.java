/*
 * Fills in one fence's address from a reverse-geocode reply. Each lookup is tracked in the
 * activity's overlays under its index. The reply removes that entry, stores the formatted address
 * only when rCode is 0, and the list is redrawn once no lookups remain.
 */
package com.selravan.kids.activities;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.geocode.GeocodeCallback;

class FencingGeocodeListener implements GeocodeCallback {
	final FencingActivity activity;
	final int index;
	final FencingListResult.Data data;
	
	FencingGeocodeListener(FencingActivity activity, int index, FencingListResult.Data data) {
		this.activity = activity;
		this.index = index;
		this.data = data;
	}

	@Override
	public void onGeocodeResult(int rCode, GeocodeResult result) {}

	@Override
	public void onRegeocodeResult(int rCode, RegeocodeResult result) {
		activity.overlays.delete(index);
		if (rCode == 0) {
			data.address = result.getRegeocodeAddress().getFormatAddress();
		}
		// Refresh the list once every pending address lookup has finished
		if (activity.overlays.size() == 0) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
