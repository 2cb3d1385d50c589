/*
 * Builds the "querydetachnotice" request for one watch. Unlike QueryAlarmParams, it also sends
 * userid, and its reply is read into QueryDetachNoticeResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryDetachNoticeResult;

import java.lang.reflect.Type;

public class QueryDetachNoticeParams extends BasicParams {
	private String userid;
	private String userkey;
	private String terminalid;

	public QueryDetachNoticeParams(String userid, String userkey, String terminalid) {
		super("querydetachnotice");
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryDetachNoticeResult.class;
	}
}
