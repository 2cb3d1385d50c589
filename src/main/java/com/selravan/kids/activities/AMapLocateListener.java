package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onMapSettingsClick; the view is ignored.
 */
class AMapLocateListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapLocateListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onMapSettingsClick();
    }
}
