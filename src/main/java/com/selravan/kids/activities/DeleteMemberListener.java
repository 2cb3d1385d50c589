/*
 * Handles the server reply to deleting a white-list entry or a friend. Progress is hidden first.
 * Code 0 reloads all family data through refreshAll; any other code shows a delete-failed toast,
 * and a Volley error shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class DeleteMemberListener implements NetworkListener<BasicResult> {

    final FamilyActivity activity;

    DeleteMemberListener(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BasicResult basicResult) {
        handleResult(basicResult);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    public void handleResult(BasicResult basicResult) {
        // Hidden before the code is checked, so the indicator clears on both success and failure.
        activity.hideProgress();
        if (basicResult.code == 0) {
            activity.refreshAll();
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.delete_failed);
        }
    }
}
