/*
 * Holds a location record under result together with a state int. State starts at -1 until the
 * parsed reply sets it.
 */
package com.selravan.kids.network.socket.response;

public class LocationActiveResult extends BasicResult {
	public Result result;

	public static class Result {
		public LocationResult.Data content;
		public int state = -1;// 0: 成功 1: 失败 2: 未到达返回时间
	}
}
