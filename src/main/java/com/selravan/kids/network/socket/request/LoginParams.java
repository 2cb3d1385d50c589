/*
 * Builds the "login" request from username, userpwd and imei. It carries no userkey, and its reply
 * is read into LoginResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LoginResult;

import java.lang.reflect.Type;

public class LoginParams extends BasicParams {
	private String username;
	private String userpwd;
	private String imei;

	public LoginParams(String username, String userpwd, String imei) {
		super("login");
		this.username = username;
		this.userpwd = userpwd;
		this.imei = imei;
	}

	@Override
	public Type getResponsePojo() {
		return LoginResult.class;
	}
}
