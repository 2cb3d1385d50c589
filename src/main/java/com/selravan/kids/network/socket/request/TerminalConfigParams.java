/*
 * Request for the "terminalconfig" command, carrying a user key and a terminal id, whose reply
 * getResponsePojo names as TerminalConfigResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.TerminalConfigResult;

import java.lang.reflect.Type;

public class TerminalConfigParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public TerminalConfigParams(String userkey, String terminalid) {
		super("terminalconfig");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return TerminalConfigResult.class;
	}
}
