/*
 * Builds the "getcheckbill" request for one watch. The override makes its reply read into
 * AllBillResult rather than the base result.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.AllBillResult;

import java.lang.reflect.Type;

public class GetCheckBillParams extends BasicParams {
	private String userkey, userid, terminalid;

	public GetCheckBillParams(String userkey, String userid, String terminalid) {
		super("getcheckbill");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return AllBillResult.class;
	}
}
