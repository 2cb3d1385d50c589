package com.selravan.kids.network.socket.request;

/**
 * Saves a new silence period of a watch; the fields are those QuerySilenceResult reads back.
 */
public class SaveSilenceParams extends BasicParams {
	private String userkey, userid, terminalid, begintime, endtime;
	private int isopen, week;

	public SaveSilenceParams(String userkey, String userid, String terminalid, String begintime, String endtime,
			int isopen, int week) {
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
