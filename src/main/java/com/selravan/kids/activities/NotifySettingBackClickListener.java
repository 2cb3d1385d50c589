/*
 * Back-button handler that finishes the notification settings activity when clicked, with no other
 * steps.
 */
package com.selravan.kids.activities;

import android.view.View;

class NotifySettingBackClickListener implements View.OnClickListener {

    final NotifycationSettingActivity activity;

    NotifySettingBackClickListener(NotifycationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
