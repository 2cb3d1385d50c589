/*
 * Holds the fields of the authphone socket request. These are the user key and id, phone, imei, an
 * ispass int and a logid, plus the fixed channel string.
 */
package com.selravan.kids.network.socket.request;

public class AuthPhoneParams extends BasicParams {
	private String userkey, userid, phone, imei;
	private int ispass;
	private String logid;
	private String channel = "一米阳光";

	public AuthPhoneParams(String userkey, String userid, String phone, String imei, int ispass, String logid) {
		super("authphone");
		this.userkey = userkey;
		this.userid = userid;
		this.phone = phone;
		this.imei = imei;
		this.ispass = ispass;
		this.logid = logid;
	}

}
