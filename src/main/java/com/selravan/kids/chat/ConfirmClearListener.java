/*
 * Handles the clear-history confirmation dialog: confirming deletes the stored conversation
 * between the user and the terminal, hides the clear button and empties the list; cancelling does
 * nothing.
 */
package com.selravan.kids.chat;

import android.view.View;

import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.view.dialog.WeightCallback;

import java.util.ArrayList;

class ConfirmClearListener implements WeightCallback {

	final ChatPage chatPage;

	ConfirmClearListener(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void onConfirm() {
		ChatHelper.deleteConversation(chatPage.session.getUserId(), chatPage.terminal.terminalid, chatPage.activity);
		chatPage.rightIcon.setVisibility(View.INVISIBLE);
		chatPage.adapter.setMessages(new ArrayList<ChatMsg>());
		chatPage.adapter.notifyDataSetChanged();
	}

	@Override
	public void onCancel() {
	}

}
