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
	 * Reloads messages and redraws the list, grouped by date. Mode 1 shows user messages and any
	 * other value shows terminal messages.
	 */
	public void onChange(boolean paramBoolean) {
		this.activity.loadMessages();
		if (this.activity.listMode == 1) {
			this.activity.updateList(1);
			this.activity.showUserMessages(this.activity.groupMsgByDate(this.activity.userMessages));
			return;
		} else {
			this.activity.updateList(2);
			this.activity.showTerminalMessages(this.activity.groupMsgByDate(this.activity.terminalMessages));
			return;
		}
	}
}
