package com.selravan.kids.network.socket.response;

/**
 * A named phone number of a watch's white list or watchers.
 */
public class Phone {
	public String phonename;
	public String phonenumber;
}
