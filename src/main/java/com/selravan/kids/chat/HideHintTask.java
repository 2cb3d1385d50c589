/*
 * Hides the recording hints after a delay unless a new press has begun.
 */
package com.selravan.kids.chat;

class HideHintTask implements Runnable {

	final ChatPage chatPage;

	HideHintTask(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void run() {
		if (!chatPage.isPressing) {
			chatPage.hideRecordHint();
		}
	}
}
