/*
 * Receives the per-minute refresh pass on the main thread. It adds each terminal that is still
 * silent, then on completion or error updates the selected terminal's icon without rescheduling
 * the timer.
 */
package com.selravan.kids.silence;

import rx.Subscriber;

class SilenceUpdateSubscriber extends Subscriber {
	final SilencePresenter parent;

	SilenceUpdateSubscriber(SilencePresenter parent) {
		this.parent = parent;
	}

	public void addTerminal(String data) {
		parent.silentTerminals.add(data);
	}

	@Override
	public void onCompleted() {
		parent.onTerminalSelected(parent.selectedTerminal);
	}

	@Override
	public void onError(Throwable e) {
		parent.onTerminalSelected(parent.selectedTerminal);
	}

	@Override
	public void onNext(Object data) {
		addTerminal((String) data);
	}
}
