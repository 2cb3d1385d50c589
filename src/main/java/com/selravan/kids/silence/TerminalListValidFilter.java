/*
 * Passes the terminal list only when the response exists and has code 0. Otherwise nothing reaches
 * the later stages, although completion still does.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.functions.Func1;

class TerminalListValidFilter implements Func1 {
	final SilencePresenter parent;

	TerminalListValidFilter(SilencePresenter parent) {
		this.parent = parent;
	}

	public Boolean isSuccessful(TerminallistResult data) {
		return data != null && data.code == 0;
	}

	@Override
	public Object call(Object data) {
		return isSuccessful((TerminallistResult) data);
	}
}
