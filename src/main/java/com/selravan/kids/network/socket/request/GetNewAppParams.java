/*
 * Carries the "getnewapp" request with an int type plus version and channel strings. The int goes
 * out as a JSON number, and the reply is read as GetNewAppResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.GetNewAppResult;

import java.lang.reflect.Type;

public class GetNewAppParams extends BasicParams {
	private int type;
	private String version;
	private String channel;

	public GetNewAppParams(int type, String version, String channel) {
		super("getnewapp");
		this.type = type;
		this.version = version;
		this.channel = channel;
	}

	@Override
	public Type getResponsePojo() {
		return GetNewAppResult.class;
	}
}
