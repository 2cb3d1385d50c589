package com.selravan.kids.network.socket.request;

/**
 * Powers the watch off now, or at time (the shutdown dialog's text) when one is given.
 */
public class ShutDownParams extends BasicParams {
	private String userkey, userid, terminalid, time;

	public ShutDownParams(String userkey, String userid, String terminalid) {
		super("shutdown");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}

	public ShutDownParams(String userkey, String userid, String terminalid, String time) {
		this(userkey, userid, terminalid);
		this.time = time;
	}
}
