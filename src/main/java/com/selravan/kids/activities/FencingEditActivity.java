/*
 * Screen for placing and editing one fence on an AMap map, given the fence and terminal ids as
 * intent extras. Setup is staged: initViews creates the map, geocoder and location manager, a
 * map-loaded listener then centres the camera on the fence or on the device location, and only
 * after that does setupMap bind the fence picker and attach touch and camera listeners. zoomLevel
 * and screenWidth are shared with those listeners, which call updateScale to give the fence view
 * its pixels-per-metre scale.
 */
package com.selravan.kids.activities;

import android.graphics.Point;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.cache.TerminalInfoCache;
import com.selravan.kids.cache.UserCache;
import com.selravan.kids.presenter.terminalinfo.InputDialog;
import com.selravan.kids.geocode.GeocodeCallback;
import com.selravan.kids.geocode.ReverseGeocoder;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;
import com.selravan.kids.view.dialog.MapSettingsDialog;
import com.selravan.kids.view.fencing.FencingDataSource;
import com.selravan.kids.view.fencing.FencingPicker;
import com.selravan.kids.view.fencing.FencingTypeView;
import com.selravan.kids.view.fencing.FencingView;

import common.util.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.Observable;

@EActivity(R.layout.activity_fencing_edit)
public class FencingEditActivity extends BaseActivity implements FencingDataSource {
    @ViewById(R.id.map)
    MapView mapView;

    @ViewById(R.id.fencing_picker)
    FencingPicker fencingPicker;

    @ViewById(R.id.fencing_type)
    FencingTypeView fencingTypeView;

    @ViewById(R.id.fencing)
    FencingView fencingView;

    @Extra("fencing")
    FencingListResult.Data fencing;

    @Extra("userterminalid")
    String userTerminalId;

    @Extra("terminalid")
    String terminalId;

    /**
     * Read in setupMap before the camera listener that calls updateScale is attached.
     */
    int screenWidth;
    /**
     * Zoom used when the camera is first centred; CameraChangeListener overwrites it as the user
     * zooms.
     */
    float zoomLevel = 16f;

    /**
     * Kept from onCreate because the MapView is only set up in initViews, which runs after the
     * views are injected.
     */
    Bundle savedState;
    ReverseGeocoder geocoder;
    AMap map;
    LocationManagerProxy locationManager;

    @AfterViews
    void initViews() {
        TerminalInfoCache cache = new TerminalInfoCache(userTerminalId);
        QueryUserTerminalInfoResult.Data terminal = cache.getTerminalInfo();
        // When no terminal info is cached, the title bar shows only the security area text.
        if (terminal != null) {
            showTerminalTitle(terminal, terminalId, userTerminalId, getString(R.string.security_area));
        } else {
            TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
            title.setText(R.string.security_area);
        }

        mapView.onCreate(savedState);
        map = mapView.getMap();
        geocoder = new ReverseGeocoder(geocodeListener);
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.setGpsEnable(false);

        // The rest of setup waits for the map to load; see FencingEditMapLoadedListener.
        map.setOnMapLoadedListener(new FencingEditMapLoadedListener(this));
    }

    @Click(R.id.map_uisettings_btn)
    void onMapTypeClick() {
        // "3D" and "SATELLITE" preselect their buttons; any other stored value, including null,
        // leaves the 2D button checked.
        String mapType = new UserCache(new AppConfig().getUserId()).getMapType();
        int checkId = R.id.uisettings_2d_btn;
        if ("3D".equals(mapType)) {
            checkId = R.id.uisettings_3d_btn;
        } else if ("SATELLITE".equals(mapType)) {
            checkId = R.id.uisettings_satellite_btn;
        }

        new MapSettingsDialog(this, checkId, new MapTypeRadioListener(this)).show();
    }

    @Override
    public Observable<String> nameStream() {
        return Observable.just("深圳市xx区xx街道xx号");
    }

    /**
     * Runs once the camera has its first position, called either from the map-loaded listener or
     * from the location callback.
     */
    void setupMap() {
        fencingPicker.bind(this, fencingTypeView, fencingView, fencing);
        fencingPicker.nameClicks().subscribe(new FencingNameAction(this));
        map.setOnMapTouchListener(new MapTouchListener(this));

        AppConfig config = new AppConfig();
        screenWidth = config.getScreenWidth();
        map.setOnCameraChangeListener(new CameraChangeListener(this));
    }

    /**
     * Measures the ground distance in metres between the left and right screen edges along row
     * y=400 and divides the screen width by it; a 1080px screen spanning 540m gives 1080 / 540 = 2
     * pixels per metre.
     */
    final void updateScale() {
        float disInPx = AMapUtils.calculateLineDistance(map.getProjection()
                .fromScreenLocation(new Point(0, 400)), map.getProjection().fromScreenLocation(
                new Point(screenWidth, 400)));
        float meterPx = (float) screenWidth / (float) disInPx;
        Logger.getInstance().log("onCameraChange: " + meterPx);
        fencingView.setMeterPx(meterPx);
    }

    @Click(R.id.title_bar_left_iv)
    void onCancelClick() {
        finish();
    }

    @Click(R.id.title_right_tv)
    void onSaveClick() {

    }

    /**
     * Assigned at field initialisation, so it already exists when initViews passes it to the
     * ReverseGeocoder.
     */
    private GeocodeCallback geocodeListener = new FencingGeocodeCallback(this);

    void showNameDialog(String name) {
        new InputDialog(this, 5, name, new FencingNameCallback(this)).show();
    }

    final void requestLocation() {
        // 直接请求位置
        locationManager.requestLocationData("lbs", -1, 15, new LocationCallback(this));
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews later passes this state to mapView.onCreate.
        savedState = savedInstanceState;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down what initViews and setupMap created; the map listeners and picker
        // subscriptions refer back to this activity.
        mapView.onDestroy();
        fencingPicker.unsubscribeAll();
        locationManager.destroy();
        geocoder.detach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        // Each MapView lifecycle call is forwarded so the map pauses, resumes and saves state with
        // the activity.
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A pending reverse-geocode lookup is cancelled once the screen is no longer visible.
        geocoder.cancel();
    }

}
