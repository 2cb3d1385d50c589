/*
 * Holds four strings under result: phone, number, cxye and cxll.
 */
package com.selravan.kids.network.socket.response;

/**
 * 
 *{
	"result":
	{
		"phone":"***",//设备的手机号
		"number":"123456789",//SIM卡号
		"cxye":"10",//查询的余额
		"cxll":"200M"//查询的流量
	}
 } 
 *
 */
public class GetQuerySIMInfoWayResult extends BasicResult {

	public Result result;

	public static class Result {
		public String phone, number, cxye, cxll;
	}
}
