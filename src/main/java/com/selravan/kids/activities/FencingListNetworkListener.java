/*
 * Receives the fencing list response for the push message detail screen, and every outcome hides
 * progress. A network error shows a no-connection toast, and a result with code 0 passes its list
 * to handleFencingList.
 */
package com.selravan.kids.activities;

import common.util.ToastUtil;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.FencingListResult;
import com.android.volley.VolleyError;

class FencingListNetworkListener implements NetworkListener {
    final PushMsgDetailActivity activity;

    FencingListNetworkListener(PushMsgDetailActivity activity) {
        this.activity = activity;
    }

    public void onError(VolleyError error) {
        this.activity.hideProgress();
        ToastUtil.show(this.activity.getApplicationContext(),
                R.string.app_no_connection);
    }

    public void onFencingListResult(FencingListResult result) {
        this.activity.hideProgress();
        // A nonzero code is dropped without any message to the user.
        if (result.code == 0) {
            this.activity.handleFencingList(result.result);
        }
    }

    public void onSuccess(Object object) {
        onFencingListResult((FencingListResult) object);
    }
}
