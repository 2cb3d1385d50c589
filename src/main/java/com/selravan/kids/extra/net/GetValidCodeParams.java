/*
 * Builds the getvalidcode request (type 1000), sending the phone number as given together with the
 * shared channel value.
 */
package com.selravan.kids.extra.net;

public class GetValidCodeParams extends Params {
	private String phone;
	public GetValidCodeParams(String phone) {
		super("getvalidcode");
		this.phone = phone;
	}

	@Override
	public int getType() {
		return 1000;
	}

	@Override
	protected void serialize() {
		builder.append("\"")
		.append("phone")
		.append("\":\"")
		.append(phone)
		.append("\",\"")
		.append("channel")
		.append("\":\"")
		.append(accountSystem)
		.append("\"");
	}
}
