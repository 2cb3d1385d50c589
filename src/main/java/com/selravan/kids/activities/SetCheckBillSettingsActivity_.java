/*
 * Binds the check-bill settings screen onto CheckBillSettingsActivity using the AndroidAnnotations
 * view-notifier pattern. During onCreate this activity's own notifier is made current, so
 * registering itself attaches it there, and the previous notifier is put back before the layout is
 * set. Every setContentView overload then notifies, which lands in onViewChanged. That method
 * looks up seven fields, wires three click listeners and finally calls loadData, so the inherited
 * fields are filled before loadData runs.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetCheckBillSettingsActivity_
    extends CheckBillSettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while it is the current notifier, which includes this
     * activity via init_ and anything registered during super.onCreate; each setContentView call
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored right after
        // super.onCreate; registrations made in between, including the one in init_, go to
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring before setContentView is fine because notification goes through the field
        // directly, not through whichever notifier is current.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_checkbill_setting);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5 the platform does not route the back key to onBackPressed, so a first,
        // non-repeated back press calls it here and held-key repeats are ignored; the event still
        // goes on to super.onKeyDown in every case.
        if ((SdkVersionHelper.getSdkInt()< 5)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lowNumEdit = ((EditText) hasViews.findViewById(R.id.mobile_operators_l_num_edt));
        noticeText = ((TextView) hasViews.findViewById(R.id.notice_three_tv));
        lowSmsEdit = ((EditText) hasViews.findViewById(R.id.checkbill_l_sms_edt));
        lowPhoneNumText = ((TextView) hasViews.findViewById(R.id.watch_phone_l_num_tv));
        highSmsEdit = ((EditText) hasViews.findViewById(R.id.checkbill_h_sms_edt));
        phoneNumText = ((TextView) hasViews.findViewById(R.id.watch_phone_num_tv));
        highNumEdit = ((EditText) hasViews.findViewById(R.id.mobile_operators_h_num_edt));
        {
            View view = hasViews.findViewById(R.id.submit_btn);
            // The null check lets a layout without this view skip the listener instead of failing.
            if (view!= null) {
                view.setOnClickListener(new CheckBillSaveClickListener(((SetCheckBillSettingsActivity_) this)));
            }
        }
        {
            View view = hasViews.findViewById(R.id.title_bar_title_tv);
            if (view!= null) {
                view.setOnClickListener(new CheckBillBackClickListener(((SetCheckBillSettingsActivity_) this)));
            }
        }
        {
            View view = hasViews.findViewById(R.id.title_bar_left_iv);
            if (view!= null) {
                view.setOnClickListener(new CheckBillCloseClickListener(((SetCheckBillSettingsActivity_) this)));
            }
        }
        // Called last, after all seven fields and the listeners are in place.
        loadData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is inflated, so findViewById in onViewChanged can see the new
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
