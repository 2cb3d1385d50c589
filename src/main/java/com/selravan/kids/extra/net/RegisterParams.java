/*
 * Builds the register request (type 1001) from username, userpwd and validcode, escaping all
 * three, plus the shared channel value. The values come either from the three-argument constructor
 * or from the setters after the empty one. A field left unset is written out as the text null.
 */
package com.selravan.kids.extra.net;

public class RegisterParams extends Params {
	private String username;
	private String userpwd;
	private String validcode;

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public RegisterParams() {
		super("register");
	}

	public RegisterParams(String username, String userpwd, String validcode) {
		super("register");
		this.username = username;
		this.userpwd = userpwd;
		this.validcode = validcode;
	}

	@Override
	public int getType() {
		return 1001;
	}

	public String getUsername() {
		return username;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public String getValidcode() {
		return validcode;
	}

	@Override
	protected void serialize() {
		builder.append("\"")
		.append("username")
		.append("\":\"")
		.append(escape(username))
		.append("\",\"")
		.append("userpwd")
		.append("\":\"")
		.append(escape(userpwd))
		.append("\",\"")
		.append("channel")
		.append("\":\"")
		.append(accountSystem)
		.append("\",\"")
		.append("validcode")
		.append("\":\"")
		.append(escape(validcode))
		.append("\"");
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public void setValidcode(String validcode) {
		this.validcode = validcode;
	}
}
