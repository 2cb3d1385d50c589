/*
 * Forwards a click to the activity's onBackClick, which hands the back step to the presenter.
 */
package com.selravan.kids.activities;

import android.view.View;

class FillWatchInfoBackClickListener implements android.view.View.OnClickListener {
	final FillWatchInfoActivity_ activity;

	FillWatchInfoBackClickListener(FillWatchInfoActivity_ fillWatchInfoActivity) {
		activity = fillWatchInfoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackClick();
	}
}
