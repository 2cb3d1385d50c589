/*
 * Polls the step count of every known terminal once a minute on a background Timer, stores each
 * result in that terminal's StepCache and forwards it to the attached StepUpdateListener.
 * setTerminals starts or restarts polling and a null list stops it; destroy stops the timer and
 * cancels the loader.
 */
package com.selravan.kids.pedometer;

import com.selravan.kids.cache.StepCache;
import com.selravan.kids.network.socket.response.TerminallistResult;
import com.selravan.kids.presenter.Cancelable;

import java.util.List;
import java.util.Timer;

public class PedometerManager implements Cancelable<StepUpdateListener>,
		StepCountCallback {
	Timer timer;
	List<TerminallistResult.Terminal> terminals;
	int syncIntervalMs;
	/**
	 * Volatile since the timer thread reads it; onStepCountResult copies it to a local so a
	 * concurrent cancel cannot null it between the check and the call.
	 */
	volatile StepUpdateListener view;
	StepCountLoader stepLoader = new NetworkStepCountLoader();

	final void syncAll() {
		if (terminals != null) {
			for (TerminallistResult.Terminal t : terminals) {
				stepLoader.queryStepCount(t.terminalid, this);
			}
		}
	}

	@Override
	public void cancel() {
		view = null;
	}

	public void attachView(StepUpdateListener listener) {
		this.view = listener;
	}

	@Override
	public void onStepCountResult(String terminalid, int stepcount) {
		StepCache stepCache = new StepCache(terminalid);
		stepCache.setStepCount(String.valueOf(stepcount));
		StepUpdateListener listener = view;
		if (listener != null) {
			listener.onStepCountChanged(stepcount, terminalid);
		}
	}

	public void setTerminals(List<TerminallistResult.Terminal> terminals) {
		this.terminals = terminals;
		if (terminals != null) {
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer("pedometer");
			// The first delay is syncIntervalMs, 0 on the first call, so the first sync runs at
			// once; it is then set to 30000, so later calls wait 30 s before syncing.
			timer.schedule(new SyncTask(this), syncIntervalMs, 60000);
			if (syncIntervalMs == 0) {
				syncIntervalMs = 30000;
			}
		} else {
			stopSync();
		}
	}

	public boolean isSyncing() {
		return timer != null;
	}

	public void stopSync() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void destroy() {
		stopSync();
		stepLoader.cancel();
	}
}
