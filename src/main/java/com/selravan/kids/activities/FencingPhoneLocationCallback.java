package com.selravan.kids.activities;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import common.util.ToastUtil;

/**
 * Moves the fence to the phone's own position, as FencingLocationCallback does with the watch's.
 */
class FencingPhoneLocationCallback implements AMapLocationListener {
    final FencingSettingActivity activity;

    FencingPhoneLocationCallback(FencingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            activity.phoneLocationLayout.setSelected(true);
            activity.honeyLocationLayout.setSelected(false);
            activity.moveToWithAddress(location.getLatitude(), location.getLongitude(), activity.loadingMsg);
            ToastUtil.show(activity.getApplicationContext(), activity.phoneLocationSuccessMsg);
            activity.presenter.reverseGeocode(activity.center.latitude, activity.center.longitude);
        }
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
