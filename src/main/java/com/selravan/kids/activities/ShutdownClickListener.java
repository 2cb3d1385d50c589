/*
 * Click handler that forwards any tap to powerOff on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class ShutdownClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	ShutdownClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.powerOff();
	}
}
