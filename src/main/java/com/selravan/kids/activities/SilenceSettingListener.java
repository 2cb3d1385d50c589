/*
 * Handles the reply when SilenceSettingActivity saves a silence setting. Progress is hidden in
 * every case. A zero code sets result code 99 and finishes; other codes keep the screen open with
 * no message, and network errors show a no-connection toast.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class SilenceSettingListener implements NetworkListener {
    final SilenceSettingActivity activity;

    SilenceSettingListener(SilenceSettingActivity activity) {
        this.activity = activity;
    }

    public void handleSettingResult(BasicResult result) {
        this.activity.hideProgress();
        if(result.code == 0) {
            this.activity.setResult(99);
            this.activity.finish();
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.hideProgress();
        ToastUtil.show(this.activity.getApplicationContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(Object response) {
        this.handleSettingResult(((BasicResult)response));
    }
}
