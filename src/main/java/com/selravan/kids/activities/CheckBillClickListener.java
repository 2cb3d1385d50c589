/*
 * Click handler that forwards any tap to openCheckBill on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class CheckBillClickListener implements View.OnClickListener {

	final TerminalSettingActivity_ activity;

	CheckBillClickListener(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openCheckBill();
	}
}
