package com.selravan.kids.network.socket.request;

/**
 * Asks which of the user's watches have unread user events, watch events and chat messages.
 */
public class GetPushNotificationParams extends BasicParams {
	private String userkey, userid;

	public GetPushNotificationParams(String userkey, String userid) {
		super("getpushnotification");
		this.userkey = userkey;
		this.userid = userid;
	}
}
