/*
 * Holds a feedback row's date and content views, which FeedbackReplyAdapter fills when it inflates
 * the row.
 */
package com.selravan.kids.activities;

import android.widget.TextView;

class ReplyViewHolder {
	final FeedbackReplyAdapter adapter;
	
	ReplyViewHolder(FeedbackReplyAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView dateView, contentView;
}
