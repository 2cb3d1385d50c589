package com.selravan.kids.network.socket.request;

/**
 * Fetches (and so takes) the watch's unread user events for this user.
 */
public class UserReadParams extends BasicParams {
	private String userkey, userid, terminalid;

	public UserReadParams(String userkey, String userid, String terminalid) {
		super("userread");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}
}
