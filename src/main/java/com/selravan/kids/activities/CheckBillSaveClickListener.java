/*
 * Click listener that forwards each click to onSaveClicked on the stored settings activity, which
 * checks the four inputs before it queries.
 */
package com.selravan.kids.activities;

import android.view.View;

class CheckBillSaveClickListener implements View.OnClickListener {
    final SetCheckBillSettingsActivity_ activity;

    CheckBillSaveClickListener(SetCheckBillSettingsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSaveClicked();
    }
}
