/*
 * Forwards every click on the view it is attached to to the settings activity's onShareClick
 * method.
 */
package com.selravan.kids.activities;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final AppSettingActivity_ activity;

    ShareClickListener(AppSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareClick();
    }

}
