package com.selravan.kids.network.socket.request;

/**
 * The owner's switch: 1 lets others follow the watch (and numbers be added), 0 forbids it.
 */
public class UpdateConfirmStateParams extends BasicParams {
	private String userkey, userid, terminalid;
	private int confirmstate;

	public UpdateConfirmStateParams(String userkey, String userid, String terminalid, int confirmstate) {
		super("updateconfirmstate");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.confirmstate = confirmstate;
	}
}
