/*
 * Holds one download url string under result.
 */
package com.selravan.kids.network.socket.response;

public class GetDownloadUrlResult extends BasicResult {
	public Result result;

	public static class Result {
		public String url;
	}
}
