/*
 * Back-button handler that finishes the offline map activity when clicked, with no other steps.
 */
package com.selravan.kids.activities;

import android.view.View;

class OfflineMapBackClickListener implements View.OnClickListener {

    final OfflineMapActivity activity;

    OfflineMapBackClickListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
