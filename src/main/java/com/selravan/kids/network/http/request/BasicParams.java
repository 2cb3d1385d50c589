/*
 * Base for HTTP request parameters: subclasses give a command and version, and may override the
 * attached file and the response type.
 */
package com.selravan.kids.network.http.request;

import com.selravan.kids.network.http.response.BasicResult;

import java.io.File;
import java.lang.reflect.Type;

public abstract class BasicParams {
	public abstract String getCmd();

	public abstract String getVersion();

	public File getFile() {
		return null;
	}

	public Type getResponsePojo() {
		return BasicResult.class;
	}
}
