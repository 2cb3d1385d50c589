package com.selravan.kids.chat;

import com.selravan.kids.view.DismissListener;

class PullRefreshListener implements DismissListener {

	final ChatPage chatPage;

	PullRefreshListener(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void onDismiss() {
		// Loads older messages after a delay once the refresh header goes away.
		chatPage.scheduleLoadMore();
	}

}
