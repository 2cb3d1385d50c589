/*
 * Maps each terminal from the list to its silence query result, sending the account and the
 * terminal id over the socket connection.
 */
package com.selravan.kids.silence;

import com.selravan.kids.network.socket.request.QuerySilenceParams;
import com.selravan.kids.network.socket.response.QuerySilenceResult;
import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.functions.Func1;

class SilenceQueryMapper implements Func1 {
	final String account;
	final SilencePresenter parent;

	SilenceQueryMapper(SilencePresenter parent, String account) {
		this.parent = parent;
		this.account = account;
	}

	public QuerySilenceResult querySilence(TerminallistResult.Terminal data) {
		QuerySilenceResult result = parent.sendRequest(
				new QuerySilenceParams(account, data.terminalid),
				QuerySilenceResult.class);
		// The id is copied onto the result because recordSilence stores windows under it. A null
		// result passes through for the validity filter to drop.
		if (result != null)
			result.terminalid = data.terminalid;
		return result;
	}

	@Override
	public Object call(Object data) {
		return querySilence((TerminallistResult.Terminal) data);
	}
}
