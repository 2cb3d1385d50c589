package com.selravan.kids.chat;

import com.selravan.kids.view.ActionListener;

class PullRefreshListener implements ActionListener {

	final ChatPage chatPage;

	PullRefreshListener(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void onConfirm() {
		// Runs when a pull is released; older messages load after a delay, and LoadMoreTask
		// closes the header.
		chatPage.scheduleLoadMore();
	}

	@Override
	public void onCancel() {
	}

}
