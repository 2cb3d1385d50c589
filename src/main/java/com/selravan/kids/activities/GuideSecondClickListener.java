/*
 * Forwards a click to the guide activity's onViewClick, which branches on the clicked view's id.
 */
package com.selravan.kids.activities;

import android.view.View;

class GuideSecondClickListener implements android.view.View.OnClickListener {
	final GuideActivity_ guideActivity;

	GuideSecondClickListener(GuideActivity_ guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onClick(View view) {
		guideActivity.onViewClick(view);
	}
}
