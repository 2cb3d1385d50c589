package com.selravan.kids.activities;

import android.view.View;

/**
 * Hands the clicked view to onToolbarClick, the handler several listeners share.
 */
class MainScanClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainScanClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onToolbarClick(v);
    }
}
