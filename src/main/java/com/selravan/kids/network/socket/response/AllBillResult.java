/*
 * Holds a list of SMS entries under result.sms, each with only a message body.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class AllBillResult extends BasicResult {

	public BillResult result;

	public static class BillResult {
		public List<Sms> sms;
	}

	public static class Sms {
		public String smsbody;
	}
}
