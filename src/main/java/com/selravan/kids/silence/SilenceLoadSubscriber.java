/*
 * Last stage of the load pipeline, on the main thread. It collects silent terminal ids, then on
 * completion or error refreshes the selected terminal's icon and starts the minute timer.
 */
package com.selravan.kids.silence;

import rx.Subscriber;

class SilenceLoadSubscriber extends Subscriber {
	final SilencePresenter parent;

	SilenceLoadSubscriber(SilencePresenter parent) {
		this.parent = parent;
	}

	public void addSilentTerminal(String data) {
		parent.silentTerminals.add(data);
	}

	@Override
	public void onCompleted() {
		parent.onTerminalSelected(parent.selectedTerminal);
		parent.scheduleCheck();
	}

	@Override
	public void onError(Throwable e) {
		parent.onTerminalSelected(parent.selectedTerminal);
		parent.scheduleCheck();
	}

	@Override
	public void onNext(Object data) {
		addSilentTerminal((String) data);
	}
}
