/*
 * Builds the addterminal request (type 1006), carrying imei, userkey, userid, the shared channel
 * value, terminalname and mobile as JSON string fields.
 */
package com.selravan.kids.extra.net;

public class AddTerminalParams extends Params {
	/*
	 * imei userkey userid channel terminalname mobile
	 */

	private String imei, userkey, userid, terminalname, mobile;

	public AddTerminalParams(String imei, String userkey, String userid, String terminalname, String mobile) {
		super("addterminal");
		this.imei = imei;
		this.userkey = userkey;
		this.userid = userid;
		this.terminalname = terminalname;
		this.mobile = mobile;
	}

	@Override
	public int getType() {
		return 1006;
	}

	@Override
	protected void serialize() {
		// Only terminalname goes through escape; the other values are appended as they are, and a
		// null value becomes the bare text null inside its quotes.
		builder.append("\"").append("imei").append("\":\"").append(imei).append("\",\"").append("userkey").append("\":\"").append(userkey).append("\",\"").append("userid").append("\":\"").append(userid).append("\",\"").append("channel").append("\":\"").append(accountSystem).append("\",\"")
				.append("terminalname").append("\":\"").append(escape(terminalname)).append("\",\"").append("mobile").append("\":\"").append(mobile).append("\"");
	}
}
