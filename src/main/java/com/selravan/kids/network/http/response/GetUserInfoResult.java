package com.selravan.kids.network.http.response;

/**
 * The account's user info; age -1 and sex 0 mean not given, area is "province@city".
 */
public class GetUserInfoResult extends BasicResult {
	public String name;
	public String pictureid;
	public String area;
	public int sex;
	public int age = -1;
}
