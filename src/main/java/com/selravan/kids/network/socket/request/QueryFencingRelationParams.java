/*
 * Builds the "queryfencingrelation" request from the account key, watch id and fence id. It reads
 * the reply into QueryFencingRelationResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.QueryFencingRelationResult;

import java.lang.reflect.Type;

public class QueryFencingRelationParams extends BasicParams {
	private String userkey;
	private String terminalid;
	/**
	 * Both this id and terminalid are sent, so each query concerns one watch and fence pair.
	 */
	private String fencingid;

	public QueryFencingRelationParams(String userkey, String terminalid, String fencingid) {
		super("queryfencingrelation");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.fencingid = fencingid;
	}

	@Override
	public Type getResponsePojo() {
		return QueryFencingRelationResult.class;
	}
}
