/*
 * Sends the "deletefriend" command. Its reply is read as the base BasicResult.
 */
package com.selravan.kids.network.socket.request;

/**
 * Removes one of the watch's friends.
 */
public class DeleteFriendParams extends BasicParams {
	/**
	 * All five are written as JSON strings under these exact field names, so renaming one changes
	 * the request.
	 */
	private String userid, userkey, terminalid, imei, friendid;

	public DeleteFriendParams(String userid, String userkey, String terminalid, String imei, String friendid) {
		super("deletefriend");
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.imei = imei;
		this.friendid = friendid;
	}
}
