/*
 * Reacts to conversation syncs for FeedbackActivity. A received batch first stamps the list's
 * refresh time, ending the pull-to-refresh when syncing is set. It then refreshes the adapter when
 * replies arrived, shows a toast when a user-started sync brought nothing, and shows a connection
 * toast when the list is null. syncing is cleared at the end.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class FeedbackSyncListener implements Conversation.SyncListener {
	final FeedbackActivity activity;
	
	FeedbackSyncListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveDevReply(List<DevReply> replies) {
		String time = activity.getString(R.string.refresh_time) + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		if (activity.syncing) {
			activity.replyListView.onRefreshComplete(time);
		} else {
			activity.replyListView.setRefreshTime(time);
		}
		if (replies != null) {
			if (!replies.isEmpty()) {
				activity.adapter.notifyDataSetChanged();
			} else {
				if (activity.syncing) {
					ToastUtil.show(activity.getApplicationContext(), R.string.no_response);
				}
			}
		} else {
			ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
		}
		activity.syncing = false;
	}

	@Override
	public void onSendUserReply(List<Reply> replies) {
		activity.adapter.notifyDataSetChanged();
	}
}
