/*
 * Passes any click to onBackClick of the held AddWatchCidActivity_, the same call the back-click
 * listener makes.
 */
package com.selravan.kids.activities;

import android.view.View;

class CidCloseClickListener implements View.OnClickListener {
    final AddWatchCidActivity_ activity;

    CidCloseClickListener(AddWatchCidActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
