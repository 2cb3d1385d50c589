/*
 * Holds the fields of the savefencing socket request. These are the user key, terminal id, fence
 * name and description, and the fence type and notice ints.
 */
package com.selravan.kids.network.socket.request;

public class SaveFencingParams extends BasicParams {
	private String userkey, terminalid, fencingdesc, fencingname;
	/**
	 * The constructor stores the type and notice ints as given, without any range check.
	 */
	private int fencingtype, notice, maptype;

	public SaveFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname,
			int fencingtype, int notice, int mapType) {
		super("savefencing");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.fencingdesc = fencingdesc;
		this.fencingname = fencingname;
		this.fencingtype = fencingtype;
		this.notice = notice;
		maptype = 1;
	}

}
