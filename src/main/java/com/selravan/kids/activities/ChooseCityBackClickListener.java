/*
 * Routes a click on the title bar's back icon to onBack, so it behaves the same as the back key.
 */
package com.selravan.kids.activities;

import android.view.View;

class ChooseCityBackClickListener implements View.OnClickListener {

    final ChooseCityActivity activity;

    ChooseCityBackClickListener(ChooseCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }

}
