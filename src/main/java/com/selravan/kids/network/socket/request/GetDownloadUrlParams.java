/*
 * Builds the "getdownloadurl" request from a channel alone, with no account fields. It reads the
 * reply as GetDownloadUrlResult.
 */
package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.GetDownloadUrlResult;

import java.lang.reflect.Type;

public class GetDownloadUrlParams extends BasicParams {
	private String channel;

	public GetDownloadUrlParams(String channel) {
		super("getdownloadurl");
		this.channel = channel;
	}

	@Override
	public Type getResponsePojo() {
		return GetDownloadUrlResult.class;
	}
}
