package com.selravan.kids.activities;

import android.view.View;

/**
 * Calls onSilenceClick without passing on which view was clicked.
 */
class MainPanelClickListener implements View.OnClickListener {

    final MainActivity_ activity;

    MainPanelClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSilenceClick();
    }
}
