/*
 * Click handler that forwards any tap to openAlarm on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class AlarmClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	AlarmClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openAlarm();
	}
}
