package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onTrackSettingsClick; the view is ignored.
 */
class AMapZoomInListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapZoomInListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onTrackSettingsClick();
    }
}
