/*
 * Keeps FencingEditActivity's zoomLevel in step with the map camera and refreshes the fence scale
 * whenever zoom changes, both while the camera moves and when it settles. Only when movement
 * finishes does it start a reverse geocode of the new camera centre.
 */
package com.selravan.kids.activities;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

class CameraChangeListener implements AMap.OnCameraChangeListener {
    final FencingEditActivity activity;

    CameraChangeListener(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (cameraPosition.zoom != activity.zoomLevel) {
            activity.zoomLevel = cameraPosition.zoom;
            activity.updateScale();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cp) {
        if (cp.zoom != activity.zoomLevel) {
            activity.zoomLevel = cp.zoom;
            activity.updateScale();
        }

        activity.geocoder.reverseGeocode(cp.target.latitude, cp.target.longitude);
    }
}
