/*
 * Builds the "deleteterminal" request for one account and watch. The override below makes its
 * reply read into DeleteTerminalResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.DeleteTerminalResult;

import java.lang.reflect.Type;

/**
 * Stops the account following the watch (unfollow / leave).
 */
public class DeleteTerminalParams extends BasicParams {
	private String userkey, userid, terminalid;
	/**
	 * This fixed channel is sent with every instance, and the constructor never changes it.
	 */
	private String channel = "一米阳光";

	public DeleteTerminalParams(String userkey, String userid, String terminalid) {
		super("deleteterminal");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return DeleteTerminalResult.class;
	}
}
