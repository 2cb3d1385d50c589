/*
 * Subclass of AppSettingActivity that fills its view fields and click handlers once a layout is
 * set. onCreate swaps in this instance's OnViewChangedNotifier while registering itself as a
 * listener and running the parent's onCreate, restores the previous notifier, and then sets the
 * layout. Each setContentView override calls notifyViewChanged, which runs onViewChanged.
 * onViewChanged looks up the views, assigns the parent's fields, attaches a listener to each row
 * found, and then calls initViews, so initViews always sees the fields already assigned.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSettingActivity_
  extends AppSettingActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; setContentView uses it to trigger onViewChanged for this activity.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in registerViewListener goes to whichever notifier is current, so this
        // one is swapped in first and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_app_setting);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.nicknameTv = ((TextView) hasViews.findViewById(R.id.user_nickname_tv));
        this.userHeaderIv = ((SimpleDraweeView) hasViews.findViewById(R.id.user_header_iv));
        this.aboutRl = hasViews.findViewById(R.id.about_rl);
        this.helpRl = ((RelativeLayout) hasViews.findViewById(R.id.help_rl));
        this.usernameTv = ((TextView) hasViews.findViewById(R.id.username_tv));
        // Each lookup is null-checked, so a layout without a given id leaves that row without a
        // handler instead of failing.
        if (aboutRl != null) {
            aboutRl.setOnClickListener(new AboutClickListener(this));
        }
        View view_a = hasViews.findViewById(R.id.notification_rl);
        if (view_a != null) {
            view_a.setOnClickListener(new NotificationClickListener(this));
        }
        View view_b = hasViews.findViewById(R.id.scan_download_rl);
        if (view_b != null) {
            view_b.setOnClickListener(new ShareClickListener(this));
        }
        View view_c = hasViews.findViewById(R.id.userinfo_rl);
        if (view_c != null) {
            view_c.setOnClickListener(new UserInfoClickListener(this));
        }
        if (helpRl != null) {
            helpRl.setOnClickListener(new HelpClickListener(this));
        }
        View view_d = hasViews.findViewById(R.id.alter_password_rl);
        if (view_d != null) {
            view_d.setOnClickListener(new ChangePasswordClickListener(this));
        }
        View view_e = hasViews.findViewById(R.id.exit_account);
        if (view_e != null) {
            view_e.setOnClickListener(new LogoutClickListener(this));
        }
        View view_f = hasViews.findViewById(R.id.offline_map_rl);
        if (view_f != null) {
            view_f.setOnClickListener(new OfflineMapClickListener(this));
        }
        View view_g = hasViews.findViewById(R.id.check_update_rl);
        if (view_g != null) {
            view_g.setOnClickListener(new CheckUpdateClickListener(this));
        }
        // Called last, after every field and listener is set.
        this.initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform versions below 5 the first back press, without key repeats, is routed to
        // onBackPressed before the default key handling.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
