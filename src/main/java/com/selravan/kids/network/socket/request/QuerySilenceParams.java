/*
 * Builds the "querysilence" request for one watch from the account key and watch id. The reply is
 * read into QuerySilenceResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QuerySilenceResult;

import java.lang.reflect.Type;

public class QuerySilenceParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public QuerySilenceParams(String userkey, String terminalid) {
		super("querysilence");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QuerySilenceResult.class;
	}
}
