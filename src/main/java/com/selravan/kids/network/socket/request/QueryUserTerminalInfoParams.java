/*
 * Builds the "queryuserterminalinfo" request keyed by userterminalid rather than terminalid. It
 * reads the reply into QueryUserTerminalInfoResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

import java.lang.reflect.Type;

public class QueryUserTerminalInfoParams extends BasicParams {
	private String userkey;
	/**
	 * This is sent under the key userterminalid exactly as passed, and nothing here converts a
	 * plain watch id.
	 */
	private String userterminalid;

	public QueryUserTerminalInfoParams(String userkey, String userterminalid) {
		super("queryuserterminalinfo");
		this.userkey = userkey;
		this.userterminalid = userterminalid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryUserTerminalInfoResult.class;
	}
}
