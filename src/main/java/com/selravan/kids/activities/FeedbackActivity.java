/*
 * Sets up a feedback screen on the Umeng feedback SDK. onCreate writes the app's username into the
 * agent's user info and takes the default conversation. It then wires the pull-to-refresh reply
 * list and the close and send controls to helper listener classes, each given this activity, and
 * starts a conversation sync. Any exception during setup prints its stack trace and closes the
 * screen.
 */
package com.selravan.kids.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.base.BaseActivity;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.view.PullRefreshListView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
	Conversation conversation;
	PullRefreshListView replyListView;
	EditText contentEdit;
	boolean syncing;
	FeedbackReplyAdapter adapter;
	private FeedbackAgent feedbackAgent;

	/**
	 * Builds a new listener on each call and hands it to conversation.sync, so conversation must
	 * already be set; onCreate calls this only after both it and the adapter are assigned.
	 */
	void syncConversation() {
		FeedbackSyncListener syncListener = new FeedbackSyncListener(this);
		conversation.sync(syncListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		try {
			feedbackAgent = new FeedbackAgent(this);
			UserInfo info = feedbackAgent.getUserInfo();
			// A missing user info or contact map is replaced with an empty one, so the username
			// can still be stored under the "plain" key, overwriting any earlier value there.
			if (info == null) {
				info = new UserInfo();
			}
			Map<String, String> contact = info.getContact();
			if (contact == null) {
				contact = new HashMap<String, String>();
			}
			contact.put("plain", new AppConfig().getUsername());
			info.setContact(contact);
			feedbackAgent.setUserInfo(info);

			conversation = feedbackAgent.getDefaultConversation();
			replyListView = (PullRefreshListView) findViewById(R.id.umeng_fb_reply_list);
			replyListView.setCanRefresh(true);
			replyListView.setPullRefreshListener(new FeedbackCallback(this));
			adapter = new FeedbackReplyAdapter(this, this);
			replyListView.setAdapter(adapter);
			syncConversation();
			findViewById(R.id.title_bar_left_iv).setOnClickListener(
					new FeedbackCloseListener(this));
			TextView title = (TextView) findViewById(R.id.title_bar_title_tv);
			title.setText(getString(R.string.about_suggest_tickling));
			contentEdit = (EditText) findViewById(R.id.umeng_fb_reply_content);
			contentEdit.requestFocus();
			findViewById(R.id.umeng_fb_send).setOnClickListener(
					new FeedbackSendListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
}
