/*
 * Click handler that forwards any tap to openFencing on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class FencingClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	FencingClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openFencing();
	}
}
