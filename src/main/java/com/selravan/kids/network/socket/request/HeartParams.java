/*
 * Sends the "heartbeat" command with the user id and key. Its reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class HeartParams extends BasicParams {
	private String userid, userkey;

	public HeartParams(String userid, String userkey) {
		super("heartbeat");
		this.userid = userid;
		this.userkey = userkey;
	}
}
