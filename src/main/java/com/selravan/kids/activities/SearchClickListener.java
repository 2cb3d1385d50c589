/*
 * Click handler that forwards any tap to openSearch on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	SearchClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openSearch();
	}
}
