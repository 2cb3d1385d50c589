package com.selravan.kids.network.socket.request;

/**
 * Asks the watch to take a picture and send it to this user as a chat image.
 */
public class GetChatImageMsgParams extends BasicParams {
	private String userkey, userid, terminalid, username;

	public GetChatImageMsgParams(String userkey, String userid, String terminalid, String username) {
		super("getchatimagemsg");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.username = username;
	}
}
