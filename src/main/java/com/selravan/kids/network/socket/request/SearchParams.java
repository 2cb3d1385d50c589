package com.selravan.kids.network.socket.request;

/**
 * Makes the watch ring so it can be found.
 */
public class SearchParams extends BasicParams {
	private String userkey, userid, terminalid;

	public SearchParams(String userkey, String userid, String terminalid) {
		super("searchterminal");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}
}
