/*
 * Builds the login request (type 1002), escaping both values. With channel x, username u and
 * password p it yields {"cmd":"login","username":"u","channel":"x","userpwd":"p"}.
 */
package com.selravan.kids.extra.net;

public class LoginParams extends Params {
	private String username;
	private String userpwd;

	public LoginParams(String username, String userpwd) {
		super("login");
		this.username = username;
		this.userpwd = userpwd;
	}

	@Override
	public int getType() {
		return 1002;
	}

	@Override
	protected void serialize() {
		builder.append("\"").append("username").append("\":\"").append(escape(username)).append("\",\"").append("channel").append("\":\"").append(accountSystem).append("\",\"").append("userpwd").append("\":\"").append(escape(userpwd)).append("\"");
	}
}
