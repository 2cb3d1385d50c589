/*
 * Shows a feedback conversation as chat bubbles. Row 0 is a greeting built from the
 * feedback_init_msg string resource, and each later row is a conversation reply shifted by one
 * place. DevReply instances sit on the left with the chatfrom background, and all other replies
 * sit on the right with chatto. Rows reuse their views through a ReplyViewHolder kept in the view
 * tag, and the reply list is read from FeedbackActivity on every call, so notifyDataSetChanged is
 * enough after it changes.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravan.kids.R;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.List;

class FeedbackReplyAdapter extends BaseAdapter {
	final FeedbackActivity activity;
	Context context;
	LayoutInflater inflater;
	
	public FeedbackReplyAdapter(FeedbackActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	// DevReply has no accessible constructor, so the greeting is built through reflection
	private DevReply createInitialReply(String message) {
		// Returns null when reflection fails, for example if DevReply has no matching five-String
		// constructor.
		DevReply reply = null;
		try {
			Constructor<DevReply> con = DevReply.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
			con.setAccessible(true);
			reply = con.newInstance(message, "appkey", "userid", "feedback_id", "user_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}

	@Override
	public int getCount() {
		List<Reply> replies = activity.conversation.getReplyList();
		// A null reply list still yields one row, the greeting; three replies give four rows.
		return replies == null ? 1 : replies.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (position == 0) {
			return createInitialReply(activity.getString(R.string.feedback_init_msg));
		}
		// Position 1 maps to reply index 0 because row 0 holds the greeting.
		return activity.conversation.getReplyList().get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.umeng_fb_list_item, null);
			holder = new ReplyViewHolder(this);
			holder.dateView = convertView.findViewById(R.id.umeng_fb_reply_date);
			holder.contentView = convertView.findViewById(R.id.umeng_fb_reply_content);
			convertView.setTag(holder);
		} else {
			holder = (ReplyViewHolder) convertView.getTag();
		}
		Reply reply;
		if (position == 0) {
			reply = createInitialReply(activity.getString(R.string.feedback_init_msg)); 
		} else {
			reply = activity.conversation.getReplyList().get(position - 1);
		}
		// New layout params are made on each bind, so a recycled row does not keep the alignment
		// rule of the reply it showed before.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The greeting is built as a DevReply, so it lands on the left.
		if (reply instanceof DevReply) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			holder.contentView.setLayoutParams(lp);
			holder.contentView.setBackgroundResource(R.drawable.chatfrom_bg);
		} else {
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			holder.contentView.setLayoutParams(lp);
			holder.contentView.setBackgroundResource(R.drawable.chatto_bg);
		}
		holder.dateView.setText(SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
		holder.contentView.setText(reply.getContent());
		return convertView;
	}
}
