package com.selravan.kids.activities;

import android.view.View;

/**
 * Delegates any click to AMapActivity_.onStepClick; the view is ignored.
 */
class AMapHistoryListener implements View.OnClickListener {
    final AMapActivity_ amapActivity;

    AMapHistoryListener(AMapActivity_ activity) {
        amapActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        amapActivity.onStepClick();
    }
}
