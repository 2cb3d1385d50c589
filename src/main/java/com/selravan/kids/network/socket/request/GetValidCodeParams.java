/*
 * Builds the "getvalidcode" request from a phone number and country, with no login key.
 */
package com.selravan.kids.network.socket.request;

public class GetValidCodeParams extends BasicParams {
	private String phone;
	private String country;

	public GetValidCodeParams(String phone, String country) {
		super("getvalidcode");
		this.phone = phone;
		this.country = country;
	}
}
