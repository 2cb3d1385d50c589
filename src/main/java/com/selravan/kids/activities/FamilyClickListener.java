/*
 * Click handler that forwards any tap to openFamily on the TerminalSettingActivity_ given at
 * construction.
 */
package com.selravan.kids.activities;

import android.view.View;

class FamilyClickListener implements View.OnClickListener {

  final TerminalSettingActivity_ activity;

  FamilyClickListener(TerminalSettingActivity_ activity) {
    this.activity = activity;
  }

	@Override
	public void onClick(View view) {
		activity.openFamily();
	}
}
