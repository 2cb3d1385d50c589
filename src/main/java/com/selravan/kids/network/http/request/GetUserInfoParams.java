/*
 * Holds the parameters for the getuserinfo command at version 1.0. These are the user id and key.
 * It names GetUserInfoResult as the type to parse the reply into.
 */
package com.selravan.kids.network.http.request;

import com.selravan.kids.network.http.response.GetUserInfoResult;

import java.lang.reflect.Type;

public class GetUserInfoParams extends BasicParams {
	private static final String CMD = "getuserinfo";
	private static final String VERSION = "1.0";
	public String userid, userkey;

	public GetUserInfoParams(String userid, String userkey) {
		this.userid = userid;
		this.userkey = userkey;
	}

	@Override
	public String getCmd() {
		return CMD;
	}

	@Override
	public String getVersion() {
		return VERSION;
	}

	@Override
	public Type getResponsePojo() {
		return GetUserInfoResult.class;
	}

}
