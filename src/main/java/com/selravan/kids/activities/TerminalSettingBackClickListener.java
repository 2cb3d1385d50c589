/*
 * Click handler that forwards any tap to onBackClicked on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class TerminalSettingBackClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	TerminalSettingBackClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackClicked();
	}
}
