package com.selravan.kids.network.socket.request;

/**
 * The socket form of extra.net.UpdateUserParams: the same fields under "updateuser".
 */
public class UpdateUserParams extends BasicParams {
	private String userkey, userid, username, userpwd, newpwd;

	public UpdateUserParams(String userkey, String userid, String username, String userpwd, String newpwd) {
		super("updateuser");
		this.userkey = userkey;
		this.userid = userid;
		this.username = username;
		this.userpwd = userpwd;
		this.newpwd = newpwd;
	}
}
