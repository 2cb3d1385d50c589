/*
 * Closes the country picker on click without setting a result here, so this path returns no name
 * or dialling code.
 */
package com.selravan.kids.activities;

import android.view.View;

class ChooseCountryBackListener implements View.OnClickListener {

    final ChooseCountryActivity activity;

    ChooseCountryBackListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
