package com.selravan.kids.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * Starts a navigation app on the way from origin (the phone, when known) to a target.
 */
class MapPresenter {
    final Activity activity;
    final LatLng origin;

    MapPresenter(Activity activity, LatLng origin) {
        this.activity = activity;
        this.origin = origin;
    }

    void navigateWithBaidu(LatLng target, LatLng origin) {
        String from = origin != null ? "origin=" + origin.latitude + "," + origin.longitude + "&" : "";
        open(Uri.parse("baidumap://map/direction?" + from + "destination=" + target.latitude + ","
                + target.longitude + "&mode=walking&coord_type=gcj02"), "com.baidu.BaiduMap");
    }

    void navigateWithAmap(LatLng target, LatLng origin) {
        String from = origin != null ? "slat=" + origin.latitude + "&slon=" + origin.longitude + "&" : "";
        open(Uri.parse("amapuri://route/plan/?" + from + "dlat=" + target.latitude + "&dlon=" + target.longitude
                + "&dev=0&t=2"), "com.autonavi.minimap");
    }

    private void open(Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        activity.startActivity(intent);
    }
}
