/*
 * Stores a result's windows for today through recordSilence as a side effect, then passes the
 * terminal id down the chain.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.response.QuerySilenceResult;

import rx.functions.Func1;

class SilenceResultMapper implements Func1 {
	final SilencePresenter parent;

	SilenceResultMapper(SilencePresenter parent) {
		this.parent = parent;
	}

	public String toTerminalId(QuerySilenceResult data) {
		return parent.recordSilence(data);
	}

	@Override
	public Object call(Object data) {
		return toTerminalId((QuerySilenceResult) data);
	}
}
