/*
 * Builds the "resetterminal" request from the account key, user id and watch id. Its reply is read
 * as the base BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * Restores the watch to its factory state.
 */
public class ResetTerminalParams extends BasicParams {
	private String userkey, userid, terminalid;

	public ResetTerminalParams(String userkey, String userid, String terminalid) {
		super("resetterminal");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}
}
