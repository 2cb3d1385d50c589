/*
 * Builds the "queryfriend" request, which sends the watch id and its imei together with the user's
 * id and key. The reply is read into QueryFriendResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryFriendResult;

import java.lang.reflect.Type;

/**
 * The watch's friends (other watches it was paired with).
 */
public class QueryFriendParams extends BasicParams {
	private String userid, userkey, terminalid, imei;

	public QueryFriendParams(String userid, String userkey, String terminalid, String imei) {
		super("queryfriend");
		this.userid = userid;
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.imei = imei;
	}

	@Override
	public Type getResponsePojo() {
		return QueryFriendResult.class;
	}
}
