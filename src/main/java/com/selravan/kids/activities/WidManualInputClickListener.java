/*
 * Passes any click on the view it is set on to onManualInputClick of the held AddWatchWidActivity_
 * instance.
 */
package com.selravan.kids.activities;

import android.view.View;

class WidManualInputClickListener implements View.OnClickListener {
    final AddWatchWidActivity_ activity;

    WidManualInputClickListener(AddWatchWidActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onManualInputClick();
    }
}
