/*
 * Timer task that makes PedometerManager query every terminal's step count on each tick.
 */
package com.selravan.kids.pedometer;

import java.util.TimerTask;

class SyncTask extends TimerTask {
	final PedometerManager manager;

	SyncTask(PedometerManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.syncAll();
	}
}
