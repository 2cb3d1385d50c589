/*
 * Builds the "setmonitor" request with the phone number as a string. The override below makes the
 * reply read into SetMonitorResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.SetMonitorResult;

import java.lang.reflect.Type;

public class SetMonitorParams extends BasicParams {
	private String userkey, userid, terminalid, phone;

	public SetMonitorParams(String userkey, String userid, String terminalid, String phone) {
		super("setmonitor");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.phone = phone;
	}

	@Override
	public Type getResponsePojo() {
		return SetMonitorResult.class;
	}
}
