/*
 * Holds the fields of the addterminal socket request and names AddTerminalResult as its reply
 * type. Each constructor passes the name to the superclass. The short constructor takes only the
 * ids, and the full one adds the contact and profile fields.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.AddTerminalResult;

import java.lang.reflect.Type;

public class AddTerminalParams extends BasicParams {
	private String imei, cid, userid, userkey;
	private String mobile, terminalname;
	/**
	 * The same fixed channel string used by the other socket request classes here.
	 */
	private String channel = "一米阳光";
	private String relation;
	/**
	 * Keeps 99 under both constructors, since neither one sets it.
	 */
	private String authtype = "99";
	private int height, weight, gender;

	public AddTerminalParams(String imei, String cid, String userid, String userkey) {
		super("addterminal");
		this.imei = imei;
		this.cid = cid;
		this.userid = userid;
		this.userkey = userkey;
		// Sets mobile and terminalname to empty strings rather than null. Relation stays null, and
		// height, weight and gender stay 0.
		mobile = "";
		terminalname = "";
	}

	public AddTerminalParams(String imei, String cid, String userid, String userkey, String mobile, String terminalname,
			String relation, int height, int weight, int gender) {
		super("addterminal");
		this.imei = imei;
		this.cid = cid;
		this.userid = userid;
		this.userkey = userkey;
		this.mobile = mobile;
		this.terminalname = terminalname;
		this.relation = relation;
		this.height = height;
		this.weight = weight;
		this.gender = gender;
	}

	@Override
	public Type getResponsePojo() {
		return AddTerminalResult.class;
	}
}
