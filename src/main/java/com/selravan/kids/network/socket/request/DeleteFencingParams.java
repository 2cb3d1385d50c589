/*
 * Builds the "deletefencing" request from only the account key and the fence's id, with no watch
 * or user id.
 */
package com.selravan.kids.network.socket.request;

public class DeleteFencingParams extends BasicParams {
	private String userkey;
	private String fencingid;

	public DeleteFencingParams(String userkey, String fencingid) {
		super("deletefencing");
		this.userkey = userkey;
		this.fencingid = fencingid;
	}
}
