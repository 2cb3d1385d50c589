// Stand-in for Umeng feedback's com.umeng.fb.model.Reply (the Umeng SDK is not served).
package com.umeng.fb.model;

import java.util.Date;
import java.util.UUID;

/** One message of a feedback conversation, written by the user or, as DevReply, by the developer. */
public class Reply {
	final String id;
	final String content;
	final long createdAt;
	/** A user reply is sent once a sync has handed it to the feedback server. */
	boolean sent;

	Reply(String id, String content, long createdAt, boolean sent) {
		this.id = id;
		this.content = content;
		this.createdAt = createdAt;
		this.sent = sent;
	}

	Reply(String content) {
		this(UUID.randomUUID().toString(), content, System.currentTimeMillis(), false);
	}

	public Date getDatetime() {
		return new Date(createdAt);
	}

	public String getContent() {
		return content;
	}
}
