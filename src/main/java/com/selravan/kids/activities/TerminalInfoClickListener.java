/*
 * Click handler that forwards any tap to openTerminalInfo on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class TerminalInfoClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	TerminalInfoClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openTerminalInfo();
	}
}
