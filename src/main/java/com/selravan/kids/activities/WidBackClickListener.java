/*
 * Passes any click on the view it is set on to onBackClick of the held AddWatchWidActivity_
 * instance.
 */
package com.selravan.kids.activities;

import android.view.View;

class WidBackClickListener implements View.OnClickListener {
    final AddWatchWidActivity_ activity;

    WidBackClickListener(AddWatchWidActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
