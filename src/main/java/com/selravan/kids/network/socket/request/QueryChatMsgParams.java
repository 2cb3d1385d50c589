package com.selravan.kids.network.socket.request;

/**
 * Fetches the ids of the voice and image messages the watch sent to this user.
 */
public class QueryChatMsgParams extends BasicParams {
	private String userid, userkey, terminalid;

	public QueryChatMsgParams(String userid, String userkey, String terminalid) {
		super("querychatmsg");
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
	}
}
