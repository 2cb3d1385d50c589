package com.selravan.kids.network.socket.request;

/**
 * Fetches (and so takes) the watch's unread events for this user.
 */
public class TerminalReadParams extends BasicParams {
	private String userkey, userid, terminalid;

	public TerminalReadParams(String userkey, String userid, String terminalid) {
		super("terminalread");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}
}
