/*
 * Request for "updatesilence": the constructor stores the user, watch, begin and end times, on/off
 * flag, week value and silenceid unchanged. It has the detach-notice request's shape, but with
 * lowercase field names.
 */
package com.selravan.kids.network.socket.request;

public class UpdateSilenceParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String begintime;
	private String endtime;
	private int isopen;
	private int week;
	private String silenceid;

	public UpdateSilenceParams(String userkey, String userid, String terminalid, String begintime, String endtime, int isopen, int week, String silenceid) {
		super("updatesilence");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.begintime = begintime;
		this.endtime = endtime;
		this.isopen = isopen;
		this.week = week;
		this.silenceid = silenceid;
	}
}
