/*
 * Serializable holder of public profile fields such as phone number, nickname, gender, height,
 * weight and picture path.
 */
package com.selravan.kids.extra.register;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = -5885868666202988793L;
	public String phoneNumber;
	public String imei;
	public String nickName;
	public int gender;
	public int height;
	public int weight;
	public String relation;
	public String picPath;
}
