/*
 * Finishes map setup once the map has loaded: it unregisters itself so it runs only once and
 * applies the shared map settings. It then centres on the fence's saved centre and calls setupMap,
 * or, when either coordinate is zero, requests the device location instead.
 */
package com.selravan.kids.activities;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selravan.kids.map.MapHelper;

class FencingEditMapLoadedListener implements AMap.OnMapLoadedListener {
    final FencingEditActivity activity;

    FencingEditMapLoadedListener(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.map.setOnMapLoadedListener(null);
        MapHelper.setup(activity.map);

        if (activity.fencing.centerLat != 0 && activity.fencing.centerLng != 0) {
            LatLng latLng = new LatLng(activity.fencing.centerLat, activity.fencing.centerLng);
            activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, activity.zoomLevel));
            activity.setupMap();
        } else {
            activity.requestLocation();
        }
    }
}
