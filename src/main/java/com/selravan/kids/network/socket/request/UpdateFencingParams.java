/*
 * Request for "updatefencing": the constructor copies each argument into its field. fencingid is
 * the seventh argument and mapType the last, so callers must pass them in that order.
 */
package com.selravan.kids.network.socket.request;

/**
 * SaveFencingParams' fields for an existing fence, named by fencingid.
 */
public class UpdateFencingParams extends BasicParams {
	private String userkey, terminalid, fencingdesc, fencingname, fencingid;
	private int fencingtype, notice, maptype;

	public UpdateFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname,
			int fencingtype, int notice, String fencingid, int mapType) {
		super("updatefencing");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.fencingdesc = fencingdesc;
		this.fencingname = fencingname;
		this.fencingtype = fencingtype;
		this.notice = notice;
		this.fencingid = fencingid;
		// The parameter is mapType and the field is maptype, so the names differ only in case and
		// no this. prefix is needed.
		maptype = mapType;
	}
}
