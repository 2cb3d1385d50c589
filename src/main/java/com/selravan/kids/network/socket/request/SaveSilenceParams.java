/*
 * Builds the "savesilence" request for one period, given by begin and end strings, an isopen int
 * and a week int. The reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class SaveSilenceParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String begintime;
	private String endtime;
	private int isopen;
	private int week;

	public SaveSilenceParams(String userkey, String userid, String terminalid, String begintime, String endtime, int isopen, int week) {
		super("savesilence");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.begintime = begintime;
		this.endtime = endtime;
		this.isopen = isopen;
		this.week = week;
	}
}
