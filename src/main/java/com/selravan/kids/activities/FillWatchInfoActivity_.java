/*
 * Binds the watch-info form onto the FillWatchInfoActivity fields and wires its back and save
 * actions; the form has name and phone fields, gender radios, a relation grid and a title.
 * onCreate registers this instance as the view-change listener while its own notifier is current,
 * runs the parent onCreate, restores the previous notifier, and then sets the layout. Each
 * setContentView overload fires the notifier, and its onViewChanged looks up the views, attaches
 * the two click listeners and calls initViews last. No launch extras are read.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selravan.kids.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FillWatchInfoActivity_ extends FillWatchInfoActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        // The bundle argument is not used; only the listener registration happens before the
        // parent onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored, but setContentView notifies through this
        // instance's own notifier field, so onViewChanged still runs.
        setContentView(R.layout.activity_fill_watch_info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key (code 4) below API level 5 is routed to onBackPressed on its first press, and
        // the event is still passed on.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nameLayout = (LinearLayout) hasViews.findViewById(R.id.set_name_ll);
        this.boyRadio = (RadioButton) hasViews.findViewById(R.id.setgender_boy_radio_btn);
        this.relationGrid = (GridView) hasViews.findViewById(R.id.set_relation_gv);
        this.titleText = (TextView) hasViews.findViewById(R.id.title_bar_title_tv);
        this.nameEdit = (EditText) hasViews.findViewById(R.id.watch_name_et);
        this.girlRadio = (RadioButton) hasViews.findViewById(R.id.setgender_girl_radio_btn);
        this.phoneEdit = (EditText) hasViews.findViewById(R.id.watch_phone_num_et);
        this.relationLayout = (LinearLayout) hasViews.findViewById(R.id.set_relation_ll);
        this.relationDesc = (TextView) hasViews.findViewById(R.id.set_relation_desc_tv);
        View view = hasViews.findViewById(R.id.title_bar_left_iv);
        // Listeners are attached only when the view exists, because findViewById returns null
        // otherwise; the field lookups above are not checked and may hold null.
        if (view != null) {
            view.setOnClickListener(new FillWatchInfoBackClickListener(this));
        }
        View view2 = hasViews.findViewById(R.id.title_right_tv);
        if (view2 != null) {
            view2.setOnClickListener(new FillWatchInfoSaveClickListener(this));
        }
        // Called after all nine fields are assigned, so initViews can work with the form views.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change reruns the lookups and initViews for any layout set
        // later.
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
}
