/*
 * Runs chat UI work posted as messages on the looper of the thread that created it, and dispatches
 * each one by its what code to the activity's chatManager. Codes 1 and 2 carry a ChatMsg, 101
 * re-posts itself, and 102 carries a countdown value.
 */
package com.selravan.kids.activities;

import android.os.Handler;
import android.os.Message;

import com.selravan.kids.bean.ChatMsg;

import java.lang.ref.WeakReference;

class ChatHandler extends Handler {

    /**
     * Held weakly so queued or delayed messages do not keep a closed activity alive; once it is
     * collected, each message is dropped.
     */
    private WeakReference<ChatActivity> activityRef;

    public ChatHandler(WeakReference<ChatActivity> ref) {
        this.activityRef = ref;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1: {
                ChatMsg chatMessage = (ChatMsg) msg.obj;
                activity.chatManager.addMessage(chatMessage);
                break;
            }
            case 2: {
                ChatMsg chatMessage = (ChatMsg) msg.obj;
                activity.chatManager.onNewMessage(chatMessage);
                break;
            }
            case 101:
                activity.chatManager.updateVolumeIcon();
                // Re-posts itself every 200 ms, so the icon keeps updating until the message is
                // removed or the activity is gone.
                sendEmptyMessageDelayed(101, 200);
                break;
            case 102:
                // counts down once per second until zero
                int countdown = (Integer) msg.obj;
                // Example: a value of 3 shows 3, 2, 1 and 0 one second apart, then stops; a
                // negative value does nothing.
                if (countdown > 0) {
                    activity.chatManager.updateCountdown(countdown);
                    Message countdownMsg = Message.obtain();
                    countdownMsg.what = 102;
                    countdownMsg.obj = countdown - 1;
                    sendMessageDelayed(countdownMsg, 1000);
                } else if (countdown == 0) {
                    activity.chatManager.updateCountdown(0);
                }
                break;
        }
    }
}
