package com.selravan.kids.activity;

import android.view.View;

/**
 * The title bar's back image: closes the help.
 */
class HelpBackListener implements View.OnClickListener {
	final FamilySettingHelpActivity helpActivity;

	HelpBackListener(FamilySettingHelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onClick(View view) {
		helpActivity.finish();
	}
}
