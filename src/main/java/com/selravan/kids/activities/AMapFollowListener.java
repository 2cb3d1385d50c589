package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onBackClick; the view is ignored.
 */
class AMapFollowListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapFollowListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onBackClick();
    }
}
