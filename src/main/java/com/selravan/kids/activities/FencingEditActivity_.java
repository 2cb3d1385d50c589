/*
 * Binds the fencing edit screen's views and launch extras onto the FencingEditActivity fields
 * through the AndroidAnnotations view-change notifier. onCreate makes this instance's notifier
 * current while it registers itself and reads the extras, runs the parent onCreate, restores the
 * previous notifier, and then sets the layout. Every setContentView overload fires the notifier,
 * which calls onViewChanged. That method looks up the views, attaches the map-type, cancel and
 * save click listeners, and calls initViews last. A new intent passed to setIntent re-reads the
 * extras and calls setupMap.
 */
package com.selravan.kids.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.selravan.kids.R;
import com.selravan.kids.network.socket.response.FencingListResult.Data;
import com.selravan.kids.view.fencing.FencingPicker;
import com.selravan.kids.view.fencing.FencingTypeView;
import com.selravan.kids.view.fencing.FencingView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FencingEditActivity_ extends FencingEditActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity as its only listener; it must be the current notifier while
     * registerListener runs, otherwise the registration goes to another notifier and onViewChanged
     * is never called.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, before super.onCreate, so userTerminalId, fencing and terminalId
        // are already set when the parent's onCreate runs.
        injectExtras_();
    }

    // Copies the launch extras into the activity's fields.
    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        // A field is copied only when its key is present, so a missing key leaves that field at
        // the value it already had instead of setting it to null.
        if (bundle != null) {
            if (bundle.containsKey("userterminalid")) {
                this.userTerminalId = bundle.getString("userterminalid");
            }
            if (bundle.containsKey("fencing")) {
                this.fencing = (Data) bundle.getParcelable("fencing");
            }
            if (bundle.containsKey("terminalid")) {
                this.terminalId = bundle.getString("terminalid");
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerListener(bundle);
        super.onCreate(bundle);
        // Puts back the notifier that was current before, so the swap lasts only for this
        // activity's own creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the parent onCreate, so the notification it fires runs
        // onViewChanged only after the parent's setup is done.
        setContentView(R.layout.activity_fencing_edit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Back; below API level 5 the platform does not call onBackPressed itself,
        // so it is called here on the first press and auto-repeats are ignored. The event is still
        // passed to super.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.fencingView = (FencingView) hasViews.findViewById(R.id.fencing);
        this.fencingPicker = (FencingPicker) hasViews.findViewById(R.id.fencing_picker);
        this.fencingTypeView = (FencingTypeView) hasViews.findViewById(R.id.fencing_type);
        this.mapView = (MapView) hasViews.findViewById(R.id.map);
        View view = hasViews.findViewById(R.id.map_uisettings_btn);
        // findViewById returns null when the layout lacks the id, so each listener is attached
        // only if its view exists.
        if (view != null) {
            view.setOnClickListener(new EditMapTypeClickListener(this));
        }
        view = hasViews.findViewById(R.id.title_bar_left_iv);
        if (view != null) {
            view.setOnClickListener(new EditCancelClickListener(this));
        }
        view = hasViews.findViewById(R.id.title_right_tv);
        if (view != null) {
            view.setOnClickListener(new EditSaveClickListener(this));
        }
        // initViews runs after all four view fields are assigned, so it can use the fencing,
        // picker, type and map views.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so any later setContentView call binds
        // the views again and reruns initViews.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are re-read before setupMap, so the map uses the new intent's values; keys
        // missing from the new intent keep their old values.
        injectExtras_();
        setupMap();
    }
}
