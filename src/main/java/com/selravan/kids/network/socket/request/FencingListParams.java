/*
 * Builds the "getfencinglist" request for one watch. It names FencingListResult as the type its
 * reply is read into.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.FencingListResult;

import java.lang.reflect.Type;

public class FencingListParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public FencingListParams(String userkey, String terminalid) {
		super("getfencinglist");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return FencingListResult.class;
	}
}
