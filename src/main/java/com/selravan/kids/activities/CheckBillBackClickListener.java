/*
 * Click listener that forwards every click on its view to onBackClicked on the stored settings
 * activity, ignoring which view was clicked.
 */
package com.selravan.kids.activities;

import android.view.View;

class CheckBillBackClickListener implements View.OnClickListener {
    final SetCheckBillSettingsActivity_ activity;

    CheckBillBackClickListener(SetCheckBillSettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked();
    }
}
