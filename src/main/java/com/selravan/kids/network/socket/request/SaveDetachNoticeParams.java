package com.selravan.kids.network.socket.request;

/**
 * Saves a new detach notice period of a watch; the fields are those QueryDetachNoticeResult reads
 * back.
 */
public class SaveDetachNoticeParams extends BasicParams {
	private String userkey, userid, terminalid, beginTime, endTime;
	private int isOpen, week;

	public SaveDetachNoticeParams(String userkey, String userid, String terminalid, String beginTime, String endTime,
			int isOpen, int week) {
		super("savedetachnotice");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.isOpen = isOpen;
		this.week = week;
	}
}
