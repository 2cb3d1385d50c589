/*
 * Sends the "deletewhitelist" command. Its reply is read as the base BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * Removes a white-list entry, found by its phoneid.
 */
public class DeleteWhiteListParams extends BasicParams {
	private String userkey, userid, terminalid, phoneid;
	/**
	 * This fixed channel value is written with each request, and no constructor argument sets it.
	 */
	private String channel = "一米阳光";

	public DeleteWhiteListParams(String userkey, String userid, String terminalid, String phoneid) {
		super("deletewhitelist");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.phoneid = phoneid;
	}
}
