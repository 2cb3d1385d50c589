package com.selravan.kids.activities;

import android.database.ContentObserver;
import android.os.Handler;

class PushMessageObserver extends ContentObserver {
	final PushMessageActivity activity;

	PushMessageObserver(PushMessageActivity activity1, Handler paramHandler) {
		super(paramHandler);
		this.activity = activity1;
	}

	/**
	 * Reloads messages and shows the tab on screen again, grouped by date. Mode 1 shows terminal
	 * messages and any other value shows user messages.
	 */
	public void onChange(boolean paramBoolean) {
		this.activity.loadMessages();
		this.activity.showTab(this.activity.listMode);
	}
}
