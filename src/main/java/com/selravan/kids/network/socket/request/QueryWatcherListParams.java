package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryWatcherListResult;

import java.lang.reflect.Type;

/**
 * The accounts that follow a watch, each with its phone and whether it is the owner.
 */
public class QueryWatcherListParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public QueryWatcherListParams(String userkey, String terminalid) {
		super("querywatcherlist");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryWatcherListResult.class;
	}
}
