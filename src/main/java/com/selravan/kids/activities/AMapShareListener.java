package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onPlayClick; the view is ignored.
 */
class AMapShareListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapShareListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onPlayClick();
    }
}
