/*
 * Holds the newest app release under result. Every field, including size and primary, is kept as a
 * string.
 */
package com.selravan.kids.network.socket.response;

public class GetNewAppResult extends BasicResult {

	public Data result;

	/**
	 * <pre>
	 * "result":
		{
			"ver":"2.0",//最新版本
			"time":"2013-08-19 13:38:23",
			"size":"6.5M",//App大小
			"content":"1,增加蓝牙手环\n2,修复若干BUG",
			"url":"http://****",
			"primary":"yes"//是否强制更新
		}
	 * </pre>
	 */
	public static class Data {
		public String ver;
		public String time;
		public String size;
		public String content;
		public String url;
		/**
		 * Kept as text, so any check on it has to compare strings.
		 */
		public String primary;
	}
}
