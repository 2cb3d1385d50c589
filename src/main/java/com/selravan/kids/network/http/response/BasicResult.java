package com.selravan.kids.network.http.response;

/**
 * Base of every HTTP reply: code 0 is success; file holds the bytes sent after the JSON.
 */
public class BasicResult {
	public int code;
	public byte[] file;
}
