/*
 * onCreate registers this activity on its own notifier while that notifier is briefly current,
 * restores the previous notifier, then sets the layout so the binding runs. The title bar's left
 * icon, the lookup text and the manual-input button each get a click listener when present.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.selravan.kids.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds AddWatchWidActivity's preview, crop and scan views and listeners whenever a content
 * view is set, then calls initViews.
 */
public final class AddWatchWidActivity_ extends AddWatchWidActivity implements HasViews, OnViewChangedListener {
    /**
     * Fired after every setContentView overload, so each new layout rebinds the views and reruns
     * initViews.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers registration and super.onCreate, so the listener attaches to this
        // instance's notifier. The prior notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the activity_add_watch_cid layout, whose add_by_cid_btn becomes addByWidButton in
        // onViewChanged.
        setContentView(R.layout.activity_add_watch_cid);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Below SDK level 5, a first press of key code 4 (the back key) calls onBackPressed. The
        // event still passes to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout lacks its id, and listener setup below checks for
        // null first.
        this.scanLine = (ImageView) hasViews.findViewById(R.id.capture_scan_line);
        this.cropView = hasViews.findViewById(R.id.capture_crop_view);
        this.previewView = (SurfaceView) hasViews.findViewById(R.id.capture_preview);
        this.addByWidButton = (Button) hasViews.findViewById(R.id.add_by_cid_btn);
        View findViewById = hasViews.findViewById(R.id.title_bar_left_iv);
        if (findViewById != null) {
            findViewById.setOnClickListener(new WidCloseClickListener(this));
        }
        findViewById = hasViews.findViewById(R.id.lookup_tv);
        if (findViewById != null) {
            findViewById.setOnClickListener(new WidBackClickListener(this));
        }
        if (this.addByWidButton != null) {
            this.addByWidButton.setOnClickListener(new WidManualInputClickListener(this));
        }
        // initViews runs once every field and listener is set.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the superclass attaches the layout, so the new views can be found.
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
