/*
 * Click handler that forwards any tap to openWatchVolume on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class VolumeClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	VolumeClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openWatchVolume();
	}
}
