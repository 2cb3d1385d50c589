package com.selravan.kids.activities;

import android.view.View;

/**
 * Reload does the same as refresh: both call onAddWatchClick.
 */
class MainReloadClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainReloadClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAddWatchClick();
    }
}
