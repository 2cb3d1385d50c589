package com.selravan.kids.network.socket.request;

/**
 * The watch's location work mode: "1@1" exact, "4@0" manual, "3@10" power saving.
 */
public class SetLocModeParams extends BasicParams {
	private String userkey, userid, terminalid, workmode;

	public SetLocModeParams(String userkey, String userid, String terminalid, String workmode) {
		super("setlocmode");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.workmode = workmode;
	}
}
