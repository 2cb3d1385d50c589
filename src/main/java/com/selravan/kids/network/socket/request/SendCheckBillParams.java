/*
 * Builds the "sendcheckbill" request carrying content text and an int type for one watch. Its
 * reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class SendCheckBillParams extends BasicParams {
	private String userkey, userid, terminalid, content;
	private int type;

	public SendCheckBillParams(String userkey, String userid, String terminalid, String content, int type) {
		super("sendcheckbill");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.content = content;
		this.type = type;
	}
}
