package com.selravan.kids.activities;

import android.view.View;

/**
 * Calls onSettingsClick without passing on which view was clicked.
 */
class MainCallClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainCallClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSettingsClick();
    }
}
