/*
 * Builds the "getquerysiminfoway" request for one account and watch. The override names
 * GetQuerySIMInfoWayResult as the reply's type.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.GetQuerySIMInfoWayResult;

import java.lang.reflect.Type;

public class GetQuerySIMInfoWayParams extends BasicParams {
	private String userkey, userid, terminalid;

	public GetQuerySIMInfoWayParams(String userkey, String userid, String terminalid) {
		super("getquerysiminfoway");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return GetQuerySIMInfoWayResult.class;
	}
}
