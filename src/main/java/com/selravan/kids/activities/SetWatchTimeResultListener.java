/*
 * Reports the result of setting the watch time with a toast. Code 0 gets one fixed message and any
 * other code a different one.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class SetWatchTimeResultListener implements NetworkListener {
    final SetWatchTimeActivity activity;

    SetWatchTimeResultListener(SetWatchTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects a BasicResult; any other type throws ClassCastException.
        BasicResult result = (BasicResult) data;
        handleSetTimeResult(result);
    }

    @Override
    public void onError(VolleyError error) {
        // A network error only shows the no-connection toast; nothing else changes.
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    public void handleSetTimeResult(BasicResult result) {
        // Either way only a toast is shown, and the activity stays open.
        if (result.code == 0) {
            ToastUtil.show(activity.getApplicationContext(), "设置时间成功");
        } else {
            ToastUtil.show(activity.getApplicationContext(), "设置时间失败");
        }
    }

}
