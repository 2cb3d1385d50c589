package com.selravan.kids.activity;

import com.selravan.kids.view.PageChangeListener;

/**
 * Moves the enabled index dot to the selected help page.
 */
class HelpPageChangeListener implements PageChangeListener {
	final FamilySettingHelpActivity helpActivity;

	HelpPageChangeListener(FamilySettingHelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		helpActivity.pointGroup.getChildAt(helpActivity.currentPoint).setEnabled(false);
		helpActivity.pointGroup.getChildAt(i).setEnabled(true);
		helpActivity.currentPoint = i;
	}
}
