/*
 * Builds the "setwatchtime" request. The datetime is sent as given, without parsing, and the reply
 * is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * Sets the watch's clock; datetime is "yyyy-MM-dd HH:mm".
 */
public class SetWatchTimeParams extends BasicParams {
	private String userkey, userid, terminalid, datetime;

	public SetWatchTimeParams(String userkey, String userid, String terminalid, String datetime) {
		super("setwatchtime");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.datetime = datetime;
	}
}
