/*
 * Asks with the "location" command, sending just the account key and watch id. The override below
 * makes the reply read into LocationResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.LocationResult;

import java.lang.reflect.Type;

/**
 * The watch's last position.
 */
public class LocationParams extends BasicParams {
	private String userkey;
	private String terminalid;

	public LocationParams(String userkey, String terminalid) {
		super("location");
		this.userkey = userkey;
		this.terminalid = terminalid;
	}

	@Override
	public Type getResponsePojo() {
		return LocationResult.class;
	}
}
