/*
 * Extends AddFamilyGuideActivity so each call to setContentView looks up its title bar, member and
 * notice views. It attaches listeners to the back icon, the right title icon and the add-family
 * row, then calls init. onCreate registers this activity on its own notifier while that notifier
 * is briefly current, runs the superclass onCreate and restores the previous notifier. It then
 * sets the guide layout, which starts the binding.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.view.CircleImageView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddFamilyGuideActivity_ extends AddFamilyGuideActivity implements HasViews, OnViewChangedListener {
    /**
     * Fired by every setContentView overload below, so each layout change reruns onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must cover both the registration and super.onCreate, so listeners registered
        // then attach to this instance's notifier. The earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_add_family_guide);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // On platforms below SDK level 5, a first press of the back key (code 4) is turned into
        // onBackPressed. The key still reaches the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout has no view with that id, and the listener setup
        // below skips such views.
        this.titleBarTerminalIconIv = (CircleImageView) hasViews.findViewById(R.id.title_bar_terminal_icon_iv);
        this.relationTv = (TextView) hasViews.findViewById(R.id.reltion_tv);
        this.titleBarRightTv = (TextView) hasViews.findViewById(R.id.title_bar_right_tv);
        this.phoneNumberTv = (TextView) hasViews.findViewById(R.id.phone_number_tv);
        this.lastAddMembersTv = (TextView) hasViews.findViewById(R.id.last_add_members_tv);
        this.terminalNameTv = (TextView) hasViews.findViewById(R.id.terminal_name_tv);
        this.titleBarTitleTv = (TextView) hasViews.findViewById(R.id.title_bar_title_tv);
        this.noticeIv = (ImageView) hasViews.findViewById(R.id.notice_iv);
        View findViewById = hasViews.findViewById(R.id.title_bar_left_iv);
        if (findViewById != null) {
            findViewById.setOnClickListener(new AddFamilyGuideBackListener(this));
        }
        findViewById = hasViews.findViewById(R.id.title_bar_right_iv);
        if (findViewById != null) {
            findViewById.setOnClickListener(new AddFamilyGuideMainListener(this));
        }
        findViewById = hasViews.findViewById(R.id.add_family_rl);
        if (findViewById != null) {
            findViewById.setOnClickListener(new FamilyGuideClickListener(this));
        }
        // init runs only after every field and listener is in place.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the superclass attaches the layout, so findViewById sees the new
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
