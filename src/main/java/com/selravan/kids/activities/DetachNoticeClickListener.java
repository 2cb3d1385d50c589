/*
 * Click handler that forwards any tap to openDetachNotice on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class DetachNoticeClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	DetachNoticeClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openDetachNotice();
	}
}
