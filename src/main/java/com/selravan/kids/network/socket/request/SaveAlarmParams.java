/*
 * Builds the "savealarm" request from a time string, an open flag, a ring id, a week value and a
 * name. The ints go out as JSON numbers, and the reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class SaveAlarmParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String time;
	private int isopen;
	private int ringid;
	private int week;
	private String name;

	public SaveAlarmParams(String userkey, String userid, String terminalid, String time, int isopen, int ringid, int week, String name) {
		super("savealarm");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.time = time;
		this.isopen = isopen;
		this.ringid = ringid;
		this.week = week;
		this.name = name;
	}
}
