package com.selravan.kids.activities;

import android.view.View;

/**
 * One listener object per settings row; the clicked view is ignored.
 */
class AppSettingOnClickB implements View.OnClickListener {

    final AppSettingActivity_ activity;

    AppSettingOnClickB(AppSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onUserInfoClick();
    }

}
