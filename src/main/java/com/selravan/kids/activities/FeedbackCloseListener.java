/*
 * Closes the feedback screen on click by finishing FeedbackActivity.
 */
package com.selravan.kids.activities;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	FeedbackCloseListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
