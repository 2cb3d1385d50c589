/*
 * Builds the updateuser request (type 1003). userkey, userid and channel go out as given, while
 * username, the current userpwd and newpwd are escaped, so a quote in a password becomes \" in the
 * JSON.
 */
package com.selravan.kids.extra.net;

public class UpdateUserParams extends Params {
	private String userkey, userid, username, userpwd, newpwd;

	public UpdateUserParams(String userkey, String userid, String username, String userpwd, String newpwd) {
		super("updateuser");
		this.userkey = userkey;
		this.userid = userid;
		this.username = username;
		this.userpwd = userpwd;
		this.newpwd = newpwd;
	}

	@Override
	public int getType() {
		return 1003;
	}

	@Override
	protected void serialize() {
		builder.append("\"").append("userkey").append("\":\"").append(userkey).append("\",\"").append("userid").append("\":\"").append(userid).append("\",\"").append("channel").append("\":\"").append(accountSystem).append("\",\"").append("username").append("\":\"").append(escape(username))
				.append("\",\"").append("userpwd").append("\":\"").append(escape(userpwd)).append("\",\"").append("newpwd").append("\":\"").append(escape(newpwd)).append("\"");
	}
}
