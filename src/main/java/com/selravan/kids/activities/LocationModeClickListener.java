/*
 * Click handler that forwards any tap to openLocationMode on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class LocationModeClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	LocationModeClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openLocationMode();
	}
}
