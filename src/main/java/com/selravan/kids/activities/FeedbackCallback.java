/*
 * On confirm, sets the activity's syncing flag, which FeedbackSyncListener reads to end the
 * pull-to-refresh, and then syncs the conversation.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.ActionListener;

class FeedbackCallback implements ActionListener {
	final FeedbackActivity activity;
	
	FeedbackCallback(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.syncing = true;
		activity.syncConversation();
	}

	@Override
	public void onCancel() {}
}
