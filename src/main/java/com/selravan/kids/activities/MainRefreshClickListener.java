package com.selravan.kids.activities;

import android.view.View;

/**
 * Calls onAddWatchClick, the same action the reload listener triggers.
 */
class MainRefreshClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainRefreshClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddWatchClick();
    }
}
