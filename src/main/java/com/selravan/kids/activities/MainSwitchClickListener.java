package com.selravan.kids.activities;

import android.view.View;

/**
 * Passes the clicked view to the shared onToolbarClick handler.
 */
class MainSwitchClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainSwitchClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onToolbarClick(v);
    }
}
