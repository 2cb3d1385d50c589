/*
 * Click handler that forwards any tap to openSetWatchTime on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class DateTimeClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	DateTimeClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openSetWatchTime();
	}
}
