/*
 * Closes the pull-to-refresh header, then loads 10 history messages starting at the page's
 * messageCount offset, prepends them and updates the count; for example, with 10 shown it reads
 * from offset 10.
 */
package com.selravan.kids.chat;

import android.view.View;

import com.selravan.kids.bean.ChatMsg;

import java.util.ArrayList;

class LoadMoreTask implements Runnable {
	final ChatPage chatPage;

	LoadMoreTask(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void run() {
		chatPage.listView.onRefreshComplete(null);
		ArrayList<ChatMsg> messages = ChatHelper.getChatHistory(chatPage.session.getUserId(), chatPage.terminal.terminalid, 10, chatPage.messageCount, chatPage.activity);
		if (!messages.isEmpty()) {
			chatPage.processMessages(messages);
			chatPage.adapter.prependMessages(messages);
			chatPage.messageCount = chatPage.adapter.getCount();
			chatPage.rightIcon.setVisibility(View.VISIBLE);
		}
	}

}
