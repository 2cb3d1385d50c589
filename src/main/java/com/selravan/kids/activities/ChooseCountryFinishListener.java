/*
 * Finishes the country picker on click. Like the back listener, it sets no result and returns no
 * name or code.
 */
package com.selravan.kids.activities;

import android.view.View;

class ChooseCountryFinishListener implements View.OnClickListener {

    final ChooseCountryActivity activity;

    ChooseCountryFinishListener(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
