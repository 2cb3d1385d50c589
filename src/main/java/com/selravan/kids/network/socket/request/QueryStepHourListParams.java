/*
 * Builds the "querystephourlist" request. Both bounds are passed through as given, with no parsing
 * or checking, and the reply is read into QueryStepHourListResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryStepHourListResult;

import java.lang.reflect.Type;

/**
 * The watch's step counts per hour between begintime and endtime ("yyyy-MM-dd HH:mm:ss").
 */
public class QueryStepHourListParams extends BasicParams {
	private String userkey;
	private String terminalid;
	/**
	 * This goes out under the all-lowercase key begintime, matching the field name, so renaming
	 * the field changes the request.
	 */
	private String begintime;
	private String endtime;

	public QueryStepHourListParams(String userkey, String terminalid, String begintime, String endtime) {
		super("querystephourlist");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.begintime = begintime;
		this.endtime = endtime;
	}

	@Override
	public Type getResponsePojo() {
		return QueryStepHourListResult.class;
	}
}
