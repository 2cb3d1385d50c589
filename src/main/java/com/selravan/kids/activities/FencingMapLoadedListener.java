/*
 * Runs the map setup and state restore when the map finishes loading; locationRequested makes any
 * repeat load callback do nothing.
 */
package com.selravan.kids.activities;

import com.amap.api.maps.AMap;
import com.selravan.kids.map.MapHelper;

class FencingMapLoadedListener implements AMap.OnMapLoadedListener {
	final FencingSettingActivity activity;

	FencingMapLoadedListener(FencingSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoaded() {
		if (!activity.locationRequested) {
			activity.locationRequested = true;
			MapHelper.setup(activity.aMap);
			activity.restoreState();
		}
	}
}
