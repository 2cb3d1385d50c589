package com.selravan.kids.network.socket.response;

/**
 * Base of every socket reply: code 0 is success, desc the server's message.
 */
public class BasicResult {
	public int code;
	public String desc;
}
