package com.selravan.kids.network.socket.request;

import com.selravan.kids.network.socket.response.BasicResult;

import java.lang.reflect.Type;

/**
 * Base of every socket request: Gson writes its fields, "cmd" first, as the request's JSON.
 */
public class BasicParams {
	private String cmd;

	public BasicParams(String cmd) {
		this.cmd = cmd;
	}

	/**
	 * Subclasses override this when the reply has its own result type.
	 */
	public Type getResponsePojo() {
		return BasicResult.class;
	}
}
