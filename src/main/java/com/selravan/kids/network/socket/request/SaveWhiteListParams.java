/*
 * Builds the "savewhitelist" request. Its reply is read back as BasicResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.Phone;

/**
 * Adds a number to the watch's white list.
 */
public class SaveWhiteListParams extends BasicParams {
	private String userkey, userid, terminalid;
	private String channel = "一米阳光";
	/**
	 * This is initialised before the constructor body runs, so the assignments below find it
	 * non-null. It is written as a nested object under the key phone.
	 */
	private Phone phone = new Phone();

	public SaveWhiteListParams(String userkey, String userid, String terminalid, String phonenumber, String phonename) {
		super("savewhitelist");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		phone.phonenumber = phonenumber;
		phone.phonename = phonename;
	}
}
