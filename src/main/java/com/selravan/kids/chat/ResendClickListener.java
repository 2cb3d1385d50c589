/*
 * Retry handler for failed rows. When the adapter has a handler and a network is available, it
 * marks the message as loading, redraws, and restarts the transfer through ChatHelper with that
 * handler. Received messages are downloaded and sent ones uploaded.
 */
package com.selravan.kids.chat;

import android.view.View;

import com.selravan.kids.bean.ChatMsg;

import common.util.NetworkUtil;

class ResendClickListener implements View.OnClickListener {


    final ChatAdapter adapter;

    private ChatMsg msg;

    public ResendClickListener(ChatAdapter chatAdapter, ChatMsg msg) {
        adapter = chatAdapter;

        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        if (adapter.handler != null && NetworkUtil.isNetworkAvailable(adapter.context)) {
            // Status 0 makes the row show its spinner in place of the resend button on the redraw.
            msg.status = 0;
            adapter.notifyDataSetChanged();
            if (msg.isReceived) {
                ChatHelper.downloadFile(adapter.context, msg, adapter.handler);
            } else {
                ChatHelper.uploadFile(adapter.context, msg, adapter.handler);
            }
        }
    }
}
