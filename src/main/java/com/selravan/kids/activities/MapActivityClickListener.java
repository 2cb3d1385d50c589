package com.selravan.kids.activities;

import android.view.View;

/**
 * Sends every click on the attached view to the map activity's onLastLocusClick.
 */
class MapActivityClickListener implements View.OnClickListener {
    final AMapActivity_ activity;

    MapActivityClickListener(AMapActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLastLocusClick();
    }
}
