/*
 * Holds the fields of the updateuserterminalinfo2 socket request: the user key, terminal id, user
 * name and relation. The fixed channel string is also set.
 */
package com.selravan.kids.network.socket.request;

public class UpdateUserTerminalInfo2Params extends BasicParams {
	private String userkey;
	private String channel = "一米阳光";
	private String terminalid;
	public String username;
	public String relation;

	public UpdateUserTerminalInfo2Params(String userkey, String terminalid, String username, String relation) {
		super("updateuserterminalinfo2");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.username = username;
		this.relation = relation;
	}
}
