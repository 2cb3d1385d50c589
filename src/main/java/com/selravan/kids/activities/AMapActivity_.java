/*
 * Wraps LocusMapActivity so its view fields and click listeners are set up each time a content
 * view is set, and so four of its map-update methods run on the main thread. onCreate makes this
 * instance's notifier current only long enough to register itself and run the superclass onCreate.
 * It then sets the layout, which fires onViewChanged. setLocationType, showLocation, showAddress
 * and setLocusVisible only post runnables to a main-looper handler, and the static callSuper
 * helpers expose the superclass bodies to code outside this class.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.amap.api.maps.MapView;
import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.LocationResult;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds views and click listeners for LocusMapActivity whenever a content view is set, then calls
 * initMap.
 */
public final class AMapActivity_ extends LocusMapActivity implements HasViews, OnViewChangedListener {
    /**
     * setContentView fires this per-instance notifier, and onCreate registers this activity on it,
     * so every layout change ends in onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so work posted from a background thread still runs on the UI
     * thread.
     */
    private Handler handler2 = new Handler(Looper.getMainLooper());

    /**
     * Registers with whichever notifier is current when called. onCreate calls it only while
     * viewChangedNotifier is current, so the listener lands on this instance's notifier.
     */
    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Let the posted runnables reach the superclass implementations.
    static void callSuperSetLocationType(AMapActivity_ activity, int position) {
        activity.superSetLocationType(position);
    }

    private void superSetLocationType(int position) {
        super.setLocationType(position);
    }

    static void callSuperShowLocation(AMapActivity_ activity, LocationResult.Data data) {
        activity.superShowLocation(data);
    }

    private void superShowLocation(LocationResult.Data data) {
        super.showLocation(data);
    }

    static void callSuperShowAddress(AMapActivity_ activity, String str, boolean isFromUser) {
        activity.superShowAddress(str, isFromUser);
    }

    private void superShowAddress(String str, boolean isFromUser) {
        super.showAddress(str, isFromUser);
    }

    static void callSuperSetLocusVisible(AMapActivity_ activity, boolean visible) {
        activity.superSetLocusVisible(visible);
    }

    private void superSetLocusVisible(boolean visible) {
        super.setLocusVisible(visible);
    }

    @Override
    public void setLocationType(int position) {
        // Handler.post defers the work to a later main-loop turn even on the UI thread, so callers
        // return before the location type changes. The three overrides below queue their work the
        // same way.
        this.handler2.post(new AMapDelayedTask(this, position));
    }

    @Override
    public void showLocation(LocationResult.Data baseStationInfo) {
        this.handler2.post(new LocationRunnable(this, baseStationInfo));
    }

    @Override
    public void showAddress(String str, boolean isFromUser) {
        this.handler2.post(new MapUpdateRunnable(this, str, isFromUser));
    }

    @Override
    public void setLocusVisible(boolean visible) {
        this.handler2.post(new AMapDelayedRunnable(this, visible));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep the old notifier so registrations made during super.onCreate attach here. The old
        // one is restored before setContentView, which fires viewChangedNotifier directly through
        // its field.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerListener(savedInstanceState);
        // Runs before the layout is set below, so this class has not yet bound any view field
        // while the superclass onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_amap);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the back key. Below SDK level 5 the platform does not call onBackPressed
        // itself, so a first, non-repeated press calls it here, and the event still goes on to the
        // superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the current layout lacks that id. Fields are assigned
        // either way, but listeners are attached only to views that exist.
        this.playButton = (ImageView) hasViews.findViewById(R.id.locus_play_contol_play_iv);
        this.locusButton = (Button) hasViews.findViewById(R.id.locus_btn);
        this.playSeekBar = (SeekBar) hasViews.findViewById(R.id.locus_play_contol_seekbar);
        this.playControlLayout = hasViews.findViewById(R.id.locus_play_control_ll);
        this.phoneLocationButton = (RadioButton) hasViews.findViewById(R.id.phone_location_btn);
        this.mapView = (MapView) hasViews.findViewById(R.id.map);
        this.locationButton = (Button) hasViews.findViewById(R.id.location_btn);
        View findViewById =  hasViews.findViewById(R.id.locus_play_contol_last_iv);
        if (findViewById != null) {
            findViewById.setOnClickListener(new MapActivityClickListener(this));
        }
        if (this.phoneLocationButton != null) {
            this.phoneLocationButton.setOnClickListener(new AMapRefreshListener(this));
        }
        findViewById =  hasViews.findViewById(R.id.map_uisettings_btn);
        if (findViewById != null) {
            findViewById.setOnClickListener(new AMapLocateListener(this));
        }
        if (this.locusButton != null) {
            this.locusButton.setOnClickListener(new AMapZoomInListener(this));
        }
        if (this.locationButton != null) {
            this.locationButton.setOnClickListener(new AMapSettingsListener(this));
        }
        if (this.playButton != null) {
            this.playButton.setOnClickListener(new AMapShareListener(this));
        }
        findViewById =  hasViews.findViewById(R.id.locus_play_contol_next_iv);
        if (findViewById != null) {
            findViewById.setOnClickListener(new AMapHistoryListener(this));
        }
        View findViewById2 =  hasViews.findViewById(R.id.back_ib);
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new AMapFollowListener(this));
        }
        // Runs after all fields and listeners are bound, and again after every later
        // setContentView.
        initMap();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass attaches the layout lets onViewChanged find the new
        // views.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
