/*
 * Turns one successful terminal list response into one emission per terminal, which the later
 * stages filter and query one at a time.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.Observable;
import rx.functions.Func1;

class TerminalListFlattener implements Func1 {
	final SilencePresenter parent;

	TerminalListFlattener(SilencePresenter parent) {
		this.parent = parent;
	}

	public Observable<TerminallistResult.Terminal> flattenTerminals(TerminallistResult data) {
		return Observable.from(data.result);
	}

	@Override
	public Object call(Object data) {
		return flattenTerminals((TerminallistResult) data);
	}
}
