/*
 * Forwards every click on the view it is attached to to the settings activity's onHelpClick
 * method.
 */
package com.selravan.kids.activities;

import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final AppSettingActivity_ activity;

    HelpClickListener(AppSettingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHelpClick();
    }

}
