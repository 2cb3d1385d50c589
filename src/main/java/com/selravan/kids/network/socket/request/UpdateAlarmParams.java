/*
 * Request for "updatealarm": the constructor copies all nine arguments unchanged into same-named
 * fields, naming the alarm by alarmid together with its time, on/off flag, ring id, week value and
 * name.
 */
package com.selravan.kids.network.socket.request;

public class UpdateAlarmParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String alarmid;
	private String time;
	private int isopen;
	private int ringid;
	private int week;
	private String name;

	public UpdateAlarmParams(String userkey, String userid, String terminalid, String alarmid, String time, int isopen, int ringid, int week, String name) {
		super("updatealarm");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.alarmid = alarmid;
		this.time = time;
		this.isopen = isopen;
		this.ringid = ringid;
		this.week = week;
		this.name = name;
	}
}
