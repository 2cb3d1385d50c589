/*
 * Implemented by NetworkStepCountLoader; PedometerManager calls queryStepCount per terminal and
 * cancel on destroy.
 */
package com.selravan.kids.pedometer;

/**
 * 通过网络加载最新步数
 */
public interface StepCountLoader {
	public void queryStepCount(String terminalid, StepCountCallback callback);

	public void cancel();
}
