/*
 * Updates the guide screen when the pager settles on a page. The last page reveals the finish
 * button, plus the agreement row when showAgreement is set; any other page hides them. The enabled
 * dot then moves to the new index.
 */
package com.selravan.kids.activities;

import android.view.View;

import com.selravan.kids.view.PageChangeListener;

class GuidePageChangeListener implements PageChangeListener {
	final GuideActivity guideActivity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		if (i == -1 + guideActivity.pageViews.size()) {
			guideActivity.guideOverButton.setVisibility(View.VISIBLE);
			if (guideActivity.showAgreement) {
				guideActivity.agreementLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (guideActivity.guideOverButton.getVisibility() == View.VISIBLE) {
				guideActivity.guideOverButton.setVisibility(View.GONE);
			}
			if (guideActivity.agreementLayout.getVisibility() == View.VISIBLE) {
				guideActivity.agreementLayout.setVisibility(View.GONE);
			}
		}
		// The old dot is disabled before currentPage is overwritten; with four pages, selecting
		// index 3 is what shows the button.
		guideActivity.pointGroup.getChildAt(guideActivity.currentPage).setEnabled(false);
		guideActivity.pointGroup.getChildAt(i).setEnabled(true);
		guideActivity.currentPage = i;
	}
}
