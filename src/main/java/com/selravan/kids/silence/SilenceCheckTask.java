/*
 * Runs on the check timer's thread once a minute and starts a silence refresh pass.
 */
package com.selravan.kids.silence;

import java.util.TimerTask;

class SilenceCheckTask extends TimerTask {
	final SilencePresenter parent;

	SilenceCheckTask(SilencePresenter parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.refreshSilence();
	}
}
