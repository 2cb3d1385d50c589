/*
 * Holds the fields of the changeterminalowner socket request. These are the user key and id,
 * terminal id, imei and user name, plus the fixed channel string.
 */
package com.selravan.kids.network.socket.request;

public class ChangeTerminalOwnerParams extends BasicParams {
	private String userkey, userid, terminalid, imei, username;
	private String channel = "一米阳光";

	public ChangeTerminalOwnerParams(String userkey, String userid, String terminalid, String imei, String username) {
		super("changeterminalowner");
		this.imei = imei;
		this.username = username;
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}

}
