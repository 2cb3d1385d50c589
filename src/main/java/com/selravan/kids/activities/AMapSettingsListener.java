package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onLocationClick; the view is ignored.
 */
class AMapSettingsListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapSettingsListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onLocationClick();
    }
}
