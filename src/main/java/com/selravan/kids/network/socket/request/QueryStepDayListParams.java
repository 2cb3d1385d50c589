/*
 * Builds the "querystepdaylist" request. Both bounds are passed through as given, with no parsing
 * or checking, and the reply is read into QueryStepDayListResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryStepDayListResult;

import java.lang.reflect.Type;

/**
 * The watch's step counts per day between begintime and endtime ("yyyy-MM-dd HH:mm:ss").
 */
public class QueryStepDayListParams extends BasicParams {
	private String userkey;
	private String terminalid;
	/**
	 * This goes out under the all-lowercase key begintime, matching the field name, so renaming
	 * the field changes the request.
	 */
	private String begintime;
	private String endtime;

	public QueryStepDayListParams(String userkey, String terminalid, String begintime, String endtime) {
		super("querystepdaylist");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.begintime = begintime;
		this.endtime = endtime;
	}

	@Override
	public Type getResponsePojo() {
		return QueryStepDayListResult.class;
	}
}
