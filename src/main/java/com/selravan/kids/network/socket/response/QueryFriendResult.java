/*
 * Holds friends under result.friends, each with a friendid, a phonenumber and a relation.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryFriendResult extends BasicResult {

	public Result result;

	public static class Result {
		public List<Friend> friends;
	}

	public static class Friend {
		public String friendid, phonenumber, relation;
	}
}
