package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onPhoneLocationClick; the view is ignored.
 */
class AMapRefreshListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapRefreshListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onPhoneLocationClick();
    }
}
