/*
 * Click listener whose clicks also call onBackClicked, so closing acts exactly like the back
 * listener and finishes the same settings activity.
 */
package com.selravan.kids.activities;

import android.view.View;

class CheckBillCloseClickListener implements View.OnClickListener {
    final SetCheckBillSettingsActivity_ activity;

    CheckBillCloseClickListener(SetCheckBillSettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClicked();
    }
}
