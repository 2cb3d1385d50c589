/*
 * Receives the server reply to an operation on one push message item, and every outcome hides
 * progress. A network error shows a check-network toast. Code 0 shows a success toast and passes
 * position to updateAuthState, and any other code passes 3 instead.
 */
package com.selravan.kids.activities;

import common.util.ToastUtil;

import com.selravan.kids.bean.CustomData;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

class PushMessageSendListener implements NetworkListener {
    final CustomData data;
    final int position;
    final PushMessageActivity activity;

    PushMessageSendListener(PushMessageActivity activity,
            CustomData data, int position) {
        this.activity = activity;
        this.data = data;
        this.position = position;
    }

    public void onError(VolleyError error) {
        this.activity.hideProgress();
        ToastUtil.show(this.activity.getApplicationContext(), "请检查网络连接");
    }

    public void onResult(BasicResult result) {
        this.activity.hideProgress();
        if (result.code == 0) {
            ToastUtil.show(this.activity.getApplicationContext(), "操作成功");
            this.activity.updateAuthState(this.data.logid, this.data.imei,
                    this.data.phone, this.position);
            return;
        }
        // On failure the last argument is the fixed value 3 rather than position, and no toast is
        // shown.
        this.activity.updateAuthState(this.data.logid, this.data.imei,
                this.data.phone, 3);
    }

    public void onSuccess(Object object) {
        onResult((BasicResult) object);
    }
}
