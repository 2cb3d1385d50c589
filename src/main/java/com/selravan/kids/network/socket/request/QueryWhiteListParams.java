package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryWhiteListResult;

import java.lang.reflect.Type;

/**
 * The numbers on a watch's white list that follow no account.
 */
public class QueryWhiteListParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public QueryWhiteListParams(String userkey, String terminalid) {
		super("querywhitelist");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryWhiteListResult.class;
	}
}
