package com.selravan.kids.activities;

import android.view.View;

/**
 * Passes the view along so onToolbarClick can tell this source apart.
 */
class MainSettingClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainSettingClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onToolbarClick(v);
    }
}
