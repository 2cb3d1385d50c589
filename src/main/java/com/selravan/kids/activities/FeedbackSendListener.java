/*
 * Sends the typed feedback. Trimmed text that is not empty is cleared from the field, added as a
 * user reply, synced, and then the soft keyboard is hidden; whitespace-only input does nothing.
 */
package com.selravan.kids.activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackSendListener implements View.OnClickListener {
	final FeedbackActivity activity;
	
	FeedbackSendListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String msg = activity.contentEdit.getEditableText().toString().trim();
		if (!TextUtils.isEmpty(msg)) {
			activity.contentEdit.getEditableText().clear();
			activity.conversation.addUserReply(msg);
			activity.syncConversation();
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        // getSystemService may return null, so the keyboard is hidden only when the manager
	        // exists.
	        if (imm != null) {
	            imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);  
	        }  
		}
	}
}
