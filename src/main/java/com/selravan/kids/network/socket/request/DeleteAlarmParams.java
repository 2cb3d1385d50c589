/*
 * Builds the "deletealarm" request, which removes one alarm from a watch. It has no override, so
 * its reply is read as the base BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class DeleteAlarmParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String alarmid;

	public DeleteAlarmParams(String userkey, String userid, String terminalid, String alarmid) {
		super("deletealarm");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.alarmid = alarmid;
	}
}
