package com.selravan.kids.activities;

/**
 * Holds the activity so the icon redraw can be posted and run later.
 */
class RefreshRunnable implements Runnable {

	final TerminalSettingActivity_ activity;

	RefreshRunnable(TerminalSettingActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// runs the superclass refreshIcon() on the UI thread
		TerminalSettingActivity_.access$4300(activity);
	}
}
