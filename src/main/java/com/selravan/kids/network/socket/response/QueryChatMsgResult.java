/*
 * Holds a terminal's voice and image message lists. Voice and Img carry the same three fields: a
 * long time, a msgid and a category.
 */
package com.selravan.kids.network.socket.response;

import java.util.List;

public class QueryChatMsgResult extends BasicResult {

	public Result result;

	public static class Result {
		public String terminalid;
		public List<Voice> voice;
		public List<Img> img;
	}

	public static class Voice {
		public long time;
		public String msgid;
		public int category;
		
		
	}

	public static class Img {
		public long time;
		public String msgid;
		public int category;
		
		
	}

}
