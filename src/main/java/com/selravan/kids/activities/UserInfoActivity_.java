/*
 * Binds the user profile views (avatar, name, gender, city, account and age) and wires each
 * profile row's click to a superclass editor or chooser. onCreate makes this instance's notifier
 * the current one only while the superclass onCreate runs, then sets the layout. That fires the
 * notifier, which reaches onViewChanged; it binds the views, attaches the listeners and calls
 * initViews last.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravan.kids.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_ extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Restoring the previous notifier right after super.onCreate keeps the swap confined to this
     * activity's creation. setContentView comes last so binding happens after the superclass
     * setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_user_info);
    }

    /**
     * All view fields are assigned first, so initViews can fill them. Rows absent from the layout
     * are skipped by the null checks rather than throwing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        headerImage = ((SimpleDraweeView) hasViews.findViewById(R.id.user_header_iv));
        nameView = ((TextView) hasViews.findViewById(R.id.user_name_tv));
        genderView = ((TextView) hasViews.findViewById(R.id.user_gender_tv));
        cityView = ((TextView) hasViews.findViewById(R.id.user_city_tv));
        accountView = ((TextView) hasViews.findViewById(R.id.user_account_tv));
        ageView = ((TextView) hasViews.findViewById(R.id.user_age_tv));
        {
            View view = hasViews.findViewById(R.id.user_name_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        UserInfoActivity_.this.editNickname();
                    }

                });
            }
        }
        {
            // The avatar row, not the image itself, opens the avatar chooser.
            View view = hasViews.findViewById(R.id.user_header_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        UserInfoActivity_.this.showAvatarChooser();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.user_age_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        UserInfoActivity_.this.editAge();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.user_city_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        UserInfoActivity_.this.chooseCity();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.user_gender_rl);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        UserInfoActivity_.this.chooseGender();
                    }

                });
            }
        }
        // Runs after binding and listener setup. Every later setContentView call repeats the
        // binding and runs initViews again.
        initViews();
    }

    /**
     * Each overload notifies after super so the newly set layout is the one searched.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Below SDK 5, the first BACK press is routed to onBackPressed. The event still goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

}
