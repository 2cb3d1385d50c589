/*
 * Request for "updatefriend". The constructor takes userid before userkey, unlike the other
 * requests here, which take userkey first, and it stores each argument unchanged.
 */
package com.selravan.kids.network.socket.request;

/**
 * Renames one of the watch's friends.
 */
public class UpdateFriendParams extends BasicParams {
	private String userid, userkey, terminalid, imei, friendid, relation;

	public UpdateFriendParams(String userid, String userkey, String terminalid, String imei, String friendid, String relation) {
		super("updatefriend");
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.imei = imei;
		this.friendid = friendid;
		this.relation = relation;
	}
}
