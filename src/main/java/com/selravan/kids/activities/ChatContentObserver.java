package com.selravan.kids.activities;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Any change fetches the messages newer than the last one shown (all of them when none is
 * shown), and selfChange is ignored. Callbacks run on the given handler's thread.
 */
class ChatContentObserver extends ContentObserver {

    final ChatActivity activity;

    ChatContentObserver(ChatActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        activity.chatManager.loadMoreMessages();
    }

}
