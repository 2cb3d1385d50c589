package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.Phone;

/**
 * Changes the number and name of a white-list entry, found by its phoneid.
 */
public class UpdateWhiteListParams extends BasicParams {
	private String userkey, userid, terminalid, phoneid;
	private String channel = "一米阳光";
	private Phone phone = new Phone();

	public UpdateWhiteListParams(String userkey, String userid, String terminalid, String phonenumber, String phonename, String phoneid) {
		super("updatewhitelist");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.phoneid = phoneid;
		phone.phonenumber = phonenumber;
		phone.phonename = phonename;
	}
}
