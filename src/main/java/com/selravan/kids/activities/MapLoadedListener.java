package com.selravan.kids.activities;

import com.amap.api.maps.AMap;
import com.selravan.kids.map.MapHelper;

/**
 * Runs MapHelper.setup once per load, guarded by the activity's refreshing flag.
 */
class MapLoadedListener implements AMap.OnMapLoadedListener {
    final LocusMapActivity activity;

    MapLoadedListener(LocusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
		if (!this.activity.refreshing) {
			// Set before setup, so a repeated load callback skips it until refreshing is
			// cleared.
			this.activity.refreshing = true;
			MapHelper.setup(this.activity.aMap);
		}
    }
}
