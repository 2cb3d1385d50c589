/*
 * Dialog callback whose confirm action restarts the activity's init service only when it was built
 * with refresh true; otherwise, and on cancel, it does nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.view.dialog.WeightCallback;

class ConditionalRefreshCallback implements WeightCallback {

    final MainActivity activity;
    final boolean refresh;

    ConditionalRefreshCallback(MainActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onConfirm() {
        if (refresh) {
            activity.startInitService();
        }
    }

    @Override
    public void onCancel() {

    }
}
