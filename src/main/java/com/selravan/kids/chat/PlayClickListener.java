/*
 * Click handler for a voice bubble that toggles playback through the adapter's player. Tapping the
 * playing message stops it. Tapping another resets the previous indicator, records this row as
 * playing and plays msg.content. A received unread message is marked read in storage via
 * ChatHelper and in memory, then redrawn without its red point.
 */
package com.selravan.kids.chat;

import android.view.View;

import com.selravan.kids.bean.ChatMsg;

class PlayClickListener implements View.OnClickListener {

    final ChatAdapter adapter;
    private ChatMsg msg;
    private View view;

    public PlayClickListener(ChatAdapter chatAdapter, ChatMsg msg, View view) {
        adapter = chatAdapter;
        this.msg = msg;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until attachPlayer has set a controller, and only acts on finished messages
        // (status 2).
        if (adapter.controller != null && msg.status == 2) {
            if (msg._id.equals(adapter.playingMsgId)) {
                adapter.controller.stop();
            } else {
                adapter.setPlayingState(adapter.playingView, false);
                adapter.playingView = view;
                adapter.playingMsgId = msg._id;
                adapter.controller.play(msg.content);
                if (msg.isReceived && msg.isread == 0) {
                    ChatHelper.markRead(msg._id, adapter.context);
                    msg.isread = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
