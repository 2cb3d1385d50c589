/*
 * Click handler for a message row's refuse button. It fetches the message at its stored position
 * in the host's list and passes it to requestAuth with 0. The host fragment's activity must be a
 * PushMessageActivity.
 */
package com.selravan.kids.view;

import android.view.View;

import com.selravan.kids.activities.PushMessageActivity;
import com.selravan.kids.bean.CustomData;

class RefuseClickListener implements android.view.View.OnClickListener {
    final MessageAdapter adapter;
    final int position;

    RefuseClickListener(MessageAdapter messageadapter, int pos) {
        adapter = messageadapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        ((PushMessageActivity) adapter.host.getActivity()).requestAuth(
                (CustomData) adapter.host.messages.get(position), 0);
    }
}
