/*
 * Source of the load pipeline. On subscription, on the IO thread that start chose, it makes the
 * blocking terminal list request, emits the result and completes.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.request.TerminalListParams;
import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.Observable;
import rx.Subscriber;

class TerminalListSource implements Observable.OnSubscribe {
	final SilencePresenter parent;
	final String account;
	final String token;

	TerminalListSource(SilencePresenter parent, String account, String token) {
		this.parent = parent;
		this.account = account;
		this.token = token;
	}

	public void fetchTerminals(Subscriber<? super TerminallistResult> data) {
		TerminallistResult result = parent.sendRequest(new TerminalListParams(
				account, token), TerminallistResult.class);
		// A null result is still emitted, so the next filter drops it and completion still reaches
		// the subscriber.
		data.onNext(result);
		data.onCompleted();
	}

	@Override
	public void call(Object data) {
		fetchTerminals((Subscriber<? super TerminallistResult>) data);
	}
}
