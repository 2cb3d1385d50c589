/*
 * Handles the reply to the whitelist save sent by AddMemberCallback. The success path and the
 * error path both hide the progress that onResult showed. onSuccess casts the reply to BasicResult
 * and hands it to handleResult.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.bean.StringMessage;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

import de.greenrobot.event.EventBus;

class SaveWhiteListListener implements NetworkListener {
    final AddMemberCallback callback;

    SaveWhiteListListener(AddMemberCallback addMemberCallback) {
        callback = addMemberCallback;
    }

    public void handleResult(BasicResult result) {
        callback.guideActivity.hideProgress();
        // Code 0 means saved: an event is posted, the main screen opens and the guide closes. Any
        // other code keeps the guide open and shows a failure toast.
        if (result.code == 0) {
            EventBus.getDefault().post(new StringMessage("11"));
            callback.guideActivity.openActivity(MainActivity_.class);
            callback.guideActivity.finish();
        } else {
            ToastUtil.show(callback.guideActivity.getApplicationContext(), R.string.add_failed);
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        callback.guideActivity.hideProgress();
        ToastUtil.show(callback.guideActivity.getApplicationContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((BasicResult) result);
    }
}
