/*
 * Builds the "locationactive" request, which sends value as a string along with the account key
 * and watch id. The reply is read into LocationActiveResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LocationActiveResult;

import java.lang.reflect.Type;

public class LocationActiveParams extends BasicParams {
	private String userkey, terminalid, value;

	public LocationActiveParams(String userkey, String terminalid, String value) {
		super("locationactive");
		this.userkey = userkey;
		this.terminalid = terminalid;
		this.value = value;
	}

	@Override
	public Type getResponsePojo() {
		return LocationActiveResult.class;
	}
}
