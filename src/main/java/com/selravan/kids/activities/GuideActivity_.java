/*
 * Binds the guide screen's pager, page-indicator group, agreement text, checkbox and finish button
 * onto the GuideActivity fields. It also attaches click handlers to the agreement text and the
 * finish button. onCreate registers this instance on its own notifier during the parent onCreate,
 * restores the previous notifier, and then sets the layout. Each setContentView overload notifies,
 * so onViewChanged runs the lookups and then initViews.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.MyViewPager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideActivity_ extends GuideActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void registerListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_guide);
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
        this.agreementText = (TextView) hasViews.findViewById(R.id.agreement_tv);
        this.viewPager = (MyViewPager) hasViews.findViewById(R.id.viewpager);
        this.agreementCheckBox = (CheckBox) hasViews.findViewById(R.id.agreement_cb);
        this.rootLayout = (FrameLayout) hasViews.findViewById(R.id.root);
        // agreementLayout and guideOverButton are typed as plain View, so no cast is applied to
        // them.
        this.agreementLayout = hasViews.findViewById(R.id.agreement_ll);
        this.guideOverButton = hasViews.findViewById(R.id.guide_over_btn);
        this.pointGroup = (LinearLayout) hasViews.findViewById(R.id.guide_point_group);
        // Listeners are attached through the fields just assigned, and any view the layout did not
        // provide is skipped.
        if (this.agreementText != null) {
            this.agreementText.setOnClickListener(new GuideViewClickListener(this));
        }
        if (this.guideOverButton != null) {
            this.guideOverButton.setOnClickListener(new GuideSecondClickListener(this));
        }
        // Runs after all seven fields are set, so initViews can use the pager and indicator group.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change reruns the lookups and initViews for a layout set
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
