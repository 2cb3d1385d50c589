/*
 * Passes any click to onBackClick of the held AddWatchWidActivity_, the same call the back-click
 * listener makes.
 */
package com.selravan.kids.activities;

import android.view.View;

class WidCloseClickListener implements View.OnClickListener {
    final AddWatchWidActivity_ activity;

    WidCloseClickListener(AddWatchWidActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
