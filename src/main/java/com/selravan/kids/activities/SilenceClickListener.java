/*
 * Click handler that forwards any tap to openSilence on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class SilenceClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	SilenceClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openSilence();
	}
}
