/*
 * Passes any click on the view it is set on to onBackClick of the held AddWatchCidActivity_
 * instance.
 */
package com.selravan.kids.activities;

import android.view.View;

class CidBackClickListener implements View.OnClickListener {
    final AddWatchCidActivity_ activity;

    CidBackClickListener(AddWatchCidActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClick();
    }
}
