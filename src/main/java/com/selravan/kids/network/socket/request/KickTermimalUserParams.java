/*
 * Holds the fields of the kickterminaluser socket request. These are the user name, key, user id
 * and terminal id, plus the fixed channel string.
 */
package com.selravan.kids.network.socket.request;

public class KickTermimalUserParams extends BasicParams {
	private String userid, username, terminalid, userkey;
	private String channel = "一米阳光";

	public KickTermimalUserParams(String username, String userkey, String userid, String terminalid) {
		super("kickterminaluser");
		this.username = username;
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}

}
