/*
 * Keeps only terminals whose icon reports a silence value above zero, so only those get a silence
 * query. The icon field must be non-null.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.functions.Func1;

class SilentTerminalFilter implements Func1 {
	final SilencePresenter parent;

	SilentTerminalFilter(SilencePresenter parent) {
		this.parent = parent;
	}

	public Boolean hasSilence(TerminallistResult.Terminal data) {
		return data.icon.silence > 0;
	}

	@Override
	public Object call(Object data) {
		return hasSilence((TerminallistResult.Terminal) data);
	}
}
