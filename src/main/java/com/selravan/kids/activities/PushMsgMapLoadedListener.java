package com.selravan.kids.activities;

import com.amap.api.maps.AMap;
import com.selravan.kids.map.MapHelper;

class PushMsgMapLoadedListener implements AMap.OnMapLoadedListener {
    final PushMsgDetailActivity activity;

    PushMsgMapLoadedListener(PushMsgDetailActivity activity) {
        this.activity = activity;
    }

    public void onMapLoaded() {
        // mapLoaded makes MapHelper.setup run only once, even if the map reports loading again.
        if (!this.activity.mapLoaded) {
            this.activity.mapLoaded = true;
            MapHelper.setup(this.activity.aMap);
        }
    }
}
