package com.selravan.kids.network.socket.request;

/**
 * Tells the server that a message of the given type from the watch has arrived.
 */
public class MessageReceivedParams extends BasicParams {
	private String userkey, userid, terminalid;
	private int type;

	public MessageReceivedParams(String userkey, String userid, String terminalid, int type) {
		super("messagereceived");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.type = type;
	}
}
