/*
 * Drops silence results that are null, because of no network or a failed request, and results that
 * carry a nonzero code.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.response.QuerySilenceResult;

import rx.functions.Func1;

class SilenceResultValidFilter implements Func1 {
	final SilencePresenter parent;

	SilenceResultValidFilter(SilencePresenter parent) {
		this.parent = parent;
	}

	public Boolean isSuccessful(QuerySilenceResult data) {
		return data != null && data.code == 0;
	}

	@Override
	public Object call(Object data) {
		return isSuccessful((QuerySilenceResult) data);
	}
}
