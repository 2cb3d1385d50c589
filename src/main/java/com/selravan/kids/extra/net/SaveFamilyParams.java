/*
 * Builds the savefamily request (type 1016): userkey, userid and terminalid as strings, then a
 * family array with one object per PhoneEntry holding its escaped name and number.
 */
package com.selravan.kids.extra.net;

import com.selravan.kids.extra.swipelistview.PhoneEntry;

public class SaveFamilyParams extends Params {
	private String userkey,userid,terminalid;
	private PhoneEntry[] family;
	public SaveFamilyParams(String userkey, String userid, String terminalid, PhoneEntry[] data) {
		super("savefamily");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.family = data;
	}

	@Override
	public int getType() {
		return 1016;
	}

	@Override
	protected void serialize() {
		builder.append("\"")
		.append("userkey")
		.append("\":\"")
		.append(userkey)
		.append("\",\"")
		.append("userid")
		.append("\":\"")
		.append(userid)
		.append("\",\"")
		.append("terminalid")
		.append("\":\"")
		.append(terminalid)
		.append("\",")
		.append("\"family\":[");
		// Entries are numbered from 1 in array order, so two entries get idx 1 and 2.
		int i = 1;
		for(PhoneEntry entry:family) {
			builder.append("{\"idx\":")
			.append(i++)
			.append(",\"phonename")
			.append("\":\"")
			.append(escape(entry.name))
			.append("\",\"")
			.append("phonenumber")
			.append("\":\"")
			.append(escape(entry.number))
			.append("\"},");
		}
		// Each object is followed by a comma, so the last comma is removed here; an empty array
		// skips this step and gives "family":[].
		if (family.length > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append("]");
	}
}
