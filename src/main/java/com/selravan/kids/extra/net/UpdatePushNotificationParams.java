/*
 * Builds the updatepushnotification request (type 1040), with userkey, userid, channel_id and
 * user_id as strings, then system and status as bare JSON numbers.
 */
package com.selravan.kids.extra.net;

public class UpdatePushNotificationParams extends Params {
	private String userkey, userid, channel_id, user_id;
	private int status;
	/**
	 * Fixed at 1 for every instance; no constructor or setter changes it.
	 */
	private int system = 1;
	public UpdatePushNotificationParams(String userkey, String userid, String channel_id, String user_id,final int status) {
		super("updatepushnotification");
		this.userkey = userkey;
		this.userid = userid;
		this.channel_id = channel_id;
		this.user_id = user_id;
		this.status = status;
	}

	@Override
	public int getType() {
		return 1040;
	}

	@Override
	protected void serialize() {
		// The body ends on the numeric status with no closing quote, for example
		// ,"system":1,"status":0, just before getParams adds }.
		builder.append("\"").append("userkey").append("\":\"").append(userkey).append("\",\"").append("userid").append("\":\"").append(userid).append("\",\"").append("channel_id").append("\":\"").append(channel_id).append("\",\"").append("user_id").append("\":\"").append(user_id).append("\",\"").append("system").append("\":").append(system).append(",\"").append("status").append("\":").append(status);
	}
}
