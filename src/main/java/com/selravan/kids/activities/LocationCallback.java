/*
 * Handles the location reply that FencingEditActivity requests when the fence has no saved centre.
 * Only onLocationChanged with an AMapLocation acts: it centres the camera at the current zoom,
 * then calls setupMap, so editing starts from either the device position or the fixed fallback
 * point.
 */
package com.selravan.kids.activities;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class LocationCallback implements AMapLocationListener {
    final FencingEditActivity activity;

    LocationCallback(FencingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LatLng center = null;
        // A null result or any non-zero error code falls back to the fixed coordinates below, so
        // the camera is still positioned and setupMap still runs.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            center = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        } else {
            center = new LatLng(39.908156, 116.3974);// 北京市中心(天安门广场)
        }

        activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, activity.zoomLevel));
        activity.setupMap();
    }

    @Override
    public void onProviderDisabled(String s) {
        
    }

    @Override
    public void onProviderEnabled(String s) {
        
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        
    }

    @Override
    public void onLocationChanged(Location location) {
        
    }
}
