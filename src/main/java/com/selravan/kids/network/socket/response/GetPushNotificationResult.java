package com.selravan.kids.network.socket.response;

import java.util.List;

public class GetPushNotificationResult extends BasicResult {

	/**
	 * <pre>
	 * {
	 * "result":{
	 * "terminallist":[{"terminalid":"12345","terminalcount":2,"imgcount":1}],
	 * "totalcount":5
	 * }
	 * }
	 * </pre>
	 */
	public Result result;

	public static class Result {
		public List<MessageCount> terminallist;
		public int totalcount;
	}

	/**
	 * usercount and chatcount are not in the sample above. Only terminalcount and imgcount
	 * appear there.
	 */
	public static class MessageCount {
		public String terminalid;
		public int terminalcount, imgcount, chatcount;
		public int usercount;

	}
}
