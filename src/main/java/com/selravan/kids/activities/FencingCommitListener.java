/*
 * Receives the server reply to a fence commit made from FencingCommitActivity. Progress is hidden
 * on every outcome; a zero result code finishes the activity with a result, a network error shows
 * a no-connection toast, and any other code leaves the screen open without a message.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class FencingCommitListener implements NetworkListener<BasicResult> {
    final FencingCommitActivity activity;

    FencingCommitListener(FencingCommitActivity activity) {
        this.activity = activity;
    }

    public void onCommitResult(BasicResult result) {
        activity.hideProgress();
        if (result.code == 0) {
            activity.finishWithResult();
        }

    }

    @Override
    public void onError(VolleyError error) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(BasicResult result) {
        onCommitResult(result);
    }
}
