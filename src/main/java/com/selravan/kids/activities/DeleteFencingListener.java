/*
 * Handles the server reply to a fence delete request sent by DeleteFencingTouchListener, reaching
 * the owning FencingActivity through the touch listener's dialog. A zero result code shows a
 * success toast and reloads the fence list; any other code, or a network error, hides the progress
 * indicator.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class DeleteFencingListener implements NetworkListener<BasicResult> {
    final DeleteFencingTouchListener touchListener;

    DeleteFencingListener(DeleteFencingTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void onDeleteResult(BasicResult result) {
        if (result.code == 0) {
            ToastUtil.show(touchListener.dialog.getContext(), R.string.delete_success);
            touchListener.dialog.activity.requestFencingList();
        } else {
            // A failed delete gives no message and only clears the progress shown before the
            // request.
            touchListener.dialog.activity.hideProgress();
        }
    }

    @Override
    public void onError(VolleyError error) {
        touchListener.dialog.activity.hideProgress();
        ToastUtil.show(touchListener.dialog.getContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(BasicResult result) {
        onDeleteResult(result);
    }
}
