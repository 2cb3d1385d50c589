/*
 * Builds the savewhitelist request (type 1022) for one number. The ids and channel go out as
 * strings, followed by a nested phone object with the escaped name and number. Unlike the list
 * requests it sends a single object rather than an array, and userkey, userid and terminalid are
 * appended unescaped.
 */
package com.selravan.kids.extra.net;

public class SaveWhiteListParams extends Params {

	public SaveWhiteListParams(String userkey, String userid, String terminalid, String phonenumber, String phonename) {
		super("savewhitelist");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.phonename = phonename;
		this.phonenumber = phonenumber;
	}

	private String userkey, userid, terminalid, phonename, phonenumber;

	@Override
	public int getType() {
		return 1022;
	}

	@Override
	protected void serialize() {
		builder.append("\"").append("userkey").append("\":\"").append(userkey).append("\",\"").append("userid").append("\":\"").append(userid).append("\",\"").append("channel").append("\":\"").append(accountSystem).append("\",\"").append("terminalid").append("\":\"").append(terminalid).append("\",\"phone\":{\"").append("phonename").append("\":\"").append(escape(phonename)).append("\",\"").append("phonenumber").append("\":\"").append(escape(phonenumber)).append("\"}");
	}
}
