// Stand-in for Umeng feedback's com.umeng.fb.model.DevReply (the Umeng SDK is not served).
package com.umeng.fb.model;

/** A reply written by the developer. */
public class DevReply extends Reply {
	DevReply(String id, String content, long createdAt) {
		super(id, content, createdAt, true);
	}

	/** The SDK's own constructor: content, appkey, userid, feedback id, user name. */
	private DevReply(String content, String appkey, String userid, String feedbackId, String userName) {
		this(java.util.UUID.randomUUID().toString(), content, System.currentTimeMillis());
	}
}
