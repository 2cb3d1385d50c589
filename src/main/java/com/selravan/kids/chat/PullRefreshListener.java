package com.selravan.kids.chat;

import com.selravan.kids.view.ActionListener;

class PullRefreshListener implements ActionListener {

	final ChatPage chatPage;

	PullRefreshListener(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void onConfirm() {
		// Loads older messages after a delay once the refresh header goes away.
		chatPage.scheduleLoadMore();
	}

	@Override
	public void onCancel() {
	}

}
