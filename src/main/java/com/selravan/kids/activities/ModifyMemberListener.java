/*
 * Handles the reply to editing a white-list entry or a friend. Progress is hidden on every path.
 * Code 0 reloads all family data, any other code shows a modify-failed toast, and a Volley error
 * shows a no-connection toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class ModifyMemberListener implements NetworkListener<BasicResult> {

    final FamilyActivity activity;

    ModifyMemberListener(FamilyActivity activity) {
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

    /**
     * Hiding progress before checking the code keeps the indicator from staying on after a failed
     * edit.
     */
    public void handleResult(BasicResult b) {
        activity.hideProgress();
        if (b.code == 0) {
            activity.refreshAll();
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.modify_failed);
        }
    }
}
