/*
 * Timer task that triggers one PedometerPresenter refresh of the hourly and daily step lists on
 * each tick.
 */
package com.selravan.kids.pedometer;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final PedometerPresenter presenter;

	RefreshTask(PedometerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		presenter.requestStepData();
	}
}
