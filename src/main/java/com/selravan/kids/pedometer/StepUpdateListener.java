/*
 * Notified by PedometerManager on its timer thread whenever a terminal's step count is loaded.
 */
package com.selravan.kids.pedometer;

public interface StepUpdateListener {
	public void onStepCountChanged(int stepCount, String terminalId);
}
