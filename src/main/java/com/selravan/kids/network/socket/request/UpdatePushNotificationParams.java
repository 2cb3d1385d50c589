/*
 * Holds the fields of the updatepushnotificationforgetui socket request. These are the user key,
 * both user id fields and a status. System is fixed at 1 and channel_id is empty.
 */
package com.selravan.kids.network.socket.request;

public class UpdatePushNotificationParams extends BasicParams {
	private String userkey, userid, user_id;
	private int status, system = 1;
	private String channel_id = "";
	private String channel = "一米阳光";

	public UpdatePushNotificationParams(String userkey, String userid, String user_id, int status) {
		super("updatepushnotificationforgetui");
		this.userkey = userkey;
		this.userid = userid;
		this.user_id = user_id;
		this.status = status;
	}

}
