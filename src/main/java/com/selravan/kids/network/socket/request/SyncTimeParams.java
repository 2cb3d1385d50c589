/*
 * Builds the "synctime" request from the account key, watch id and terminal type string. Its reply
 * is read into LocationActiveResult, the same type LocationActiveParams uses.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LocationActiveResult;

import java.lang.reflect.Type;

public class SyncTimeParams extends BasicParams {
	private String userkey, terminalid, terminaltype;

	public SyncTimeParams(String userkey, String terminalid, String terminaltype) {
		super("synctime");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.terminaltype = terminaltype;
	}

	@Override
	public Type getResponsePojo() {
		return LocationActiveResult.class;
	}
}
