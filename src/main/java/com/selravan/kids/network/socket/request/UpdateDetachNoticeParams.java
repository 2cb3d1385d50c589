/*
 * Request for "updatedetachnotice": the constructor stores the user, watch, begin and end times,
 * on/off flag, week value and detachId exactly as given. Its fields are camelCase, unlike the
 * lowercase names in UpdateSilenceParams.
 */
package com.selravan.kids.network.socket.request;

public class UpdateDetachNoticeParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String beginTime;
	private String endTime;
	private int isOpen;
	private int week;
	private String detachId;

	public UpdateDetachNoticeParams(String userkey, String userid, String terminalid, String beginTime, String endTime, int isOpen, int week, String detachId) {
		super("updatedetachnotice");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.isOpen = isOpen;
		this.week = week;
		this.detachId = detachId;
	}
}
