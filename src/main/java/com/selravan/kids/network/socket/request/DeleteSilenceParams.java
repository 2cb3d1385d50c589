/*
 * Builds the "deletesilence" request, which removes one silence period by its id. Without an
 * override, its reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class DeleteSilenceParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String silenceid;

	public DeleteSilenceParams(String userkey, String userid, String terminalid, String silenceid) {
		super("deletesilence");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.silenceid = silenceid;
	}
}
