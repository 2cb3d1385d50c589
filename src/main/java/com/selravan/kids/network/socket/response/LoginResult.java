/*
 * Holds the userkey, userid and a products string under result.
 */
package com.selravan.kids.network.socket.response;

public class LoginResult extends BasicResult {
	public Data result;

	public static class Data {
		public String userkey;
		public String userid;
		public String products;

	}
}
