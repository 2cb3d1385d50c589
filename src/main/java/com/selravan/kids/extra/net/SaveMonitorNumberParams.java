/*
 * Builds the savemonitornumber request (type 1020) with the same layout as the family request but
 * under the key monitor: the three ids first, then one object per entry with idx, phonename and
 * phonenumber.
 */
package com.selravan.kids.extra.net;

import com.selravan.kids.extra.swipelistview.PhoneEntry;

public class SaveMonitorNumberParams extends Params {
	private String userkey, userid, terminalid;
	private PhoneEntry[] monitor;

	public SaveMonitorNumberParams(String userkey, String userid, String terminalid, PhoneEntry[] data) {
		super("savemonitornumber");
		this.userkey = userkey;
		this.userid = userid;
		this.terminalid = terminalid;
		this.monitor = data;
	}

	@Override
	public int getType() {
		return 1020;
	}

	@Override
	protected void serialize() {
		builder.append("\"").append("userkey").append("\":\"").append(userkey).append("\",\"").append("userid").append("\":\"").append(userid).append("\",\"").append("terminalid").append("\":\"").append(terminalid).append("\",").append("\"monitor\":[");
		// idx counts from 1 in array order.
		int i = 1;
		for (PhoneEntry entry : monitor) {
			builder.append("{\"idx\":").append(i++).append(",\"phonename").append("\":\"").append(escape(entry.name)).append("\",\"").append("phonenumber").append("\":\"").append(escape(entry.number)).append("\"},");
		}
		// Drops the comma left after the last object; with no entries the output is "monitor":[].
		if (monitor.length > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		builder.append("]");
	}
}
