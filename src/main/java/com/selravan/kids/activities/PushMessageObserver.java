package com.selravan.kids.activities;

import android.database.ContentObserver;
import android.os.Handler;

class PushMessageObserver extends ContentObserver {
	final PushMessageActivity activity;

	PushMessageObserver(PushMessageActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	/**
	 * Reloads messages and shows the tab on screen again, grouped by date. Mode 1 shows terminal
	 * messages and any other value shows user messages.
	 */
	public void onChange(boolean selfChange) {
		this.activity.loadMessages();
		this.activity.showTab(this.activity.listMode);
	}
}
