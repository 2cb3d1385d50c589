/*
 * Builds the savesos request (type 1018): the three ids, then an sos array whose objects carry a
 * 1-based idx and the escaped name and number of each PhoneEntry.
 */
package com.selravan.kids.extra.net;

import com.selravan.kids.extra.swipelistview.PhoneEntry;

public class SaveSosParams extends Params {
	private String userkey, userid, terminalid;
	private PhoneEntry[] sos;

	public SaveSosParams(String userkey, String userid, String terminalid, PhoneEntry[] data) {
		super("savesos");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.sos = data;
	}

	@Override
	public int getType() {
		return 1018;
	}

	@Override
	protected void serialize() {
		builder.append("\"").append("userkey").append("\":\"").append(userkey).append("\",\"").append("userid").append("\":\"").append(userid).append("\",\"").append("terminalid").append("\":\"").append(terminalid).append("\",").append("\"sos\":[");
		int i = 1;
		for (PhoneEntry entry : sos) {
			builder.append("{\"idx\":").append(i++).append(",\"phonename").append("\":\"").append(escape(entry.name)).append("\",\"").append("phonenumber").append("\":\"").append(escape(entry.number)).append("\"},");
		}
		// The comma after the last object is removed only when at least one was written; three
		// entries end with idx 3 and no trailing comma.
		if (sos.length > 0)
			builder.deleteCharAt(builder.length() - 1);
		builder.append("]");
	}
}
