/*
 * Sends the "querystepcount" command with only the account key and watch id, and no date at all.
 * The reply is read into QueryStepCountResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryStepCountResult;

import java.lang.reflect.Type;

/**
 * The watch's step count of today.
 */
public class QueryStepCountParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public QueryStepCountParams(String userkey, String terminalid) {
		super("querystepcount");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryStepCountResult.class;
	}
}
