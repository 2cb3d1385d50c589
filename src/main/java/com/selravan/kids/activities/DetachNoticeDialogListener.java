/*
 * onConfirm marks the activity as refreshing and then asks for the notices again, so the reply
 * ends the list's pull-to-refresh; onCancel does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.ActionListener;

class DetachNoticeDialogListener implements ActionListener {

    final DetachNoticeActivity activity;

    DetachNoticeDialogListener(DetachNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.refreshing = true;
        activity.requestNotices();
    }

    @Override
    public void onCancel() {

    }
}
