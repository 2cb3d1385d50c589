/*
 * When a pull refresh is confirmed, asks the host PushMessageActivity to refresh and hands it a
 * RefreshTimeAction for ending the refresh. Cancel does nothing.
 */
package com.selravan.kids.view;

import com.selravan.kids.activities.PushMessageActivity;

class MessageRefreshListener implements ActionListener {
    final MessageFragment fragment;
    MessageRefreshListener(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        ((PushMessageActivity)this.fragment.getActivity()).requestRefresh(new RefreshTimeAction(this));
    }
}
