/*
 * Forwards a click to the activity's onNextClick, which passes the save step to the presenter.
 */
package com.selravan.kids.activities;

import android.view.View;

class FillWatchInfoSaveClickListener implements android.view.View.OnClickListener {
	final FillWatchInfoActivity_ activity;


	FillWatchInfoSaveClickListener(FillWatchInfoActivity_ fillWatchInfoActivity) {
		activity = fillWatchInfoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onNextClick();
	}
}
