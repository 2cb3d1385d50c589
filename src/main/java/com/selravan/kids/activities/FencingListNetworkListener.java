package com.selravan.kids.activities;

import common.util.ToastUtil;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.android.volley.VolleyError;

class FencingListNetworkListener implements NetworkListener {
    final PushMsgDetailActivity activity;

    FencingListNetworkListener(PushMsgDetailActivity paramPushMsgDetailActivity) {
        this.activity = paramPushMsgDetailActivity;
    }

    public void onError(VolleyError paramRequestError) {
        // Progress is hidden on both the error and the result path.
        this.activity.hideProgress();
        ToastUtil.show(this.activity.getApplicationContext(),
                R.string.app_no_connection);
    }

    public void onFencingListResult(FencingListResult paramFencingListResult) {
        this.activity.hideProgress();
        // A non-zero code leaves the map as it was and shows no message.
        if (paramFencingListResult.code == 0) {
            this.activity.handleFencingList(paramFencingListResult.result);
        }
    }

    public void onSuccess(Object paramObject) {
        onFencingListResult((FencingListResult) paramObject);
    }
}
