/*
 * Passes the user's answer on an authorization dialog to ChatSessionImpl.authorize with the same
 * CustomData: 1 when confirmed, 0 when cancelled.
 */
package com.selravan.kids.authorize;

import com.selravan.kids.bean.CustomData;
import com.selravan.kids.view.dialog.WeightCallback;

class AuthorizeConfirmListener implements WeightCallback {
    final ChatSessionImpl presenter;
    final CustomData data;

    AuthorizeConfirmListener(ChatSessionImpl chatSession, CustomData data) {
        presenter = chatSession;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        presenter.authorize(data, 1);
    }

    @Override
    public void onCancel() {
        presenter.authorize(data, 0);
    }
}
