/*
 * Long-press handler for voice bubbles. While nothing plays, it opens a ChatConfirmDialog whose
 * text depends on speakerOn and whose answer goes to PlayModeListener.
 */
package com.selravan.kids.chat;

import android.view.View;

import com.selravan.kids.R;
import com.selravan.kids.bean.ChatMsg;

class PlayLongClickListener implements View.OnLongClickListener {


    final ChatAdapter adapter;

    ChatMsg msg;

    public PlayLongClickListener(ChatAdapter chatAdapter, ChatMsg msg) {
        adapter = chatAdapter;

        this.msg = msg;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.messages != null && adapter.playingMsgId == null) {
            String msg = adapter.speakerOn ? adapter.context.getString(R.string.play_mode_call) : adapter.context.getString(R.string.play_mode_normal);
            ChatConfirmDialog dialog = new ChatConfirmDialog(adapter.context, msg, new PlayModeListener(this));
            dialog.show();
        }
        // Returning false leaves the long press unconsumed, so the bubble's click listener can
        // still fire on release.
        return false;
    }
}
