/*
 * Carries the "deletedetachnotice" request that removes one detach-notice entry. Its key detachId
 * is camel case, and its reply is read as BasicResult.
 */
package com.selravan.kids.network.socket.request;

public class DeleteDetachNoticeParams extends BasicParams {
	private String userkey;
	private String userid;
	private String terminalid;
	private String detachId;

	public DeleteDetachNoticeParams(String userkey, String userid, String terminalid, String detachId) {
		super("deletedetachnotice");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.detachId = detachId;
	}
}
