/*
 * Handles the server reply to saving the watch location mode. It always hides the progress
 * indicator first. On code 0 it shows a success toast and copies activity.workMode into the cached
 * config, then stores it through configStore. A network error shows the no-connection toast. A
 * non-zero code shows nothing.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

import common.util.ToastUtil;

class LocationModeSaveListener implements NetworkListener<BasicResult> {

    final LocationModeActivity activity;

    LocationModeSaveListener(LocationModeActivity activity) {
        this.activity = activity;
    }

    public void onSaveResult(BasicResult basicResult) {
        activity.hideProgress();
        if (basicResult.code == 0) {
            ToastUtil.show(activity.getApplicationContext(), "设置手表定位模式成功");
            // The stored config changes only after the server returns code 0.
            activity.config.workmode = activity.workMode;
            activity.configStore.setTerminalConfig(activity.config);
        }
    }

    @Override
    public void onSuccess(BasicResult result) {
        onSaveResult(result);
    }

    @Override
    public void onError(VolleyError requestError) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }
}
