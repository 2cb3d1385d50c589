/*
 * Forwards every click on the view it is attached to to the settings activity's onUserInfoClick
 * method.
 */
package com.selravan.kids.activities;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {

    final AppSettingActivity_ activity;

    UserInfoClickListener(AppSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onUserInfoClick();
    }

}
