/*
 * Click listener that finishes the watch-time activity on any click, without setting a result or
 * saving anything.
 */
package com.selravan.kids.activities;

import android.view.View;

class WatchTimeCloseClickListener implements View.OnClickListener {
    final SetWatchTimeActivity activity;

    WatchTimeCloseClickListener(SetWatchTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
