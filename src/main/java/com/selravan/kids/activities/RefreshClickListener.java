/*
 * Opens the map type dialog on the push message detail screen when the view is clicked.
 */
package com.selravan.kids.activities;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PushMsgDetailActivity activity;

    RefreshClickListener(PushMsgDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.showMapTypeDialog();
    }
}
