package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

/**
 * Dialog callback that always restarts MainActivity's init service on confirm and does nothing on
 * cancel.
 */
class RefreshCallback implements WeightCallback {

    final MainActivity activity;

    RefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startInitService();
    }

    @Override
    public void onCancel() {

    }
}
