/*
 * Request for "updatequerysiminfoway": the constructor stores the user key, user id, terminal id
 * and the three string settings unchanged in same-named fields.
 */
package com.selravan.kids.network.socket.request;

/**
 * cxll, cxye and number as GetQuerySIMInfoWayResult reads them back.
 */
public class UpdateQuerySIMInfoWayParams extends BasicParams {
	private String userkey, userid, terminalid, cxll, cxye, number;

	public UpdateQuerySIMInfoWayParams(String userkey, String userid, String terminalid, String cxll, String cxye, String number) {
		super("updatequerysiminfoway");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.cxll = cxll;
		this.cxye = cxye;
		this.number = number;
	}
}
