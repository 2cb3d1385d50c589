/*
 * Closes the location-mode screen on click by finishing the activity, with no save step here.
 */
package com.selravan.kids.activities;

import android.view.View;

class LocationModeCloseListener implements View.OnClickListener {

    final LocationModeActivity activity;

    LocationModeCloseListener(LocationModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
