/*
 * Carries the "forgetpass" request from a phone number and country, and needs no login key.
 */
package com.selravan.kids.network.socket.request;

public class ForgetPassParams extends BasicParams {
	private String phone;
	private String country;

	public ForgetPassParams(String phone, String country) {
		super("forgetpass");
		this.phone = phone;
		this.country = country;
	}
}
