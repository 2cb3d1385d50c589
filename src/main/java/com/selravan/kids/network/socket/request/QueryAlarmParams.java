/*
 * Builds the "queryalarm" request for one watch from the account key and watch id. The reply is
 * read into QueryAlarmResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryAlarmResult;

import java.lang.reflect.Type;

public class QueryAlarmParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public QueryAlarmParams(String userkey, String terminalid) {
		super("queryalarm");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryAlarmResult.class;
	}
}
