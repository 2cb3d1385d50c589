/*
 * Passes any click on the view it is set on to onManualInputClick of the held AddWatchCidActivity_
 * instance.
 */
package com.selravan.kids.activities;

import android.view.View;

class CidManualInputClickListener implements View.OnClickListener {
    final AddWatchCidActivity_ activity;

    CidManualInputClickListener(AddWatchCidActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onManualInputClick();
    }
}
