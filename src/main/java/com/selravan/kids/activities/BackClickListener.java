/*
 * Closes the settings screen when the title bar's back icon, wired in initViews, is clicked.
 */
package com.selravan.kids.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AppSettingActivity activity;
	BackClickListener(AppSettingActivity activity2){
		this.activity=activity2;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
