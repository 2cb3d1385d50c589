/*
 * Receives one terminal's freshly loaded step count; PedometerManager implements it.
 */
package com.selravan.kids.pedometer;

public interface StepCountCallback {
	public void onStepCountResult(String terminalid, int stepcount);
}
