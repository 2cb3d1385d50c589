/*
 * Handles the reply to a relation change built by the admin or member edit listeners. On code 0,
 * if the request was for the signed-in user's own entry, it also updates the cached terminal info
 * before reloading the family data. Failures and network errors show a toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.request.UpdateUserTerminalInfo2Params;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class ModifyRelationListener implements NetworkListener<BasicResult> {
    final FamilyActivity activity;
    /**
     * Kept so the reply handler can tell whose relation changed and what the new value is.
     */
    final UpdateUserTerminalInfo2Params params;

    ModifyRelationListener(FamilyActivity activity, UpdateUserTerminalInfo2Params params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSuccess(BasicResult data) {
        handleResult(data);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.hideProgress();
        ToastUtil.show(activity.getApplicationContext(), R.string.app_no_connection);
    }

    public void handleResult(BasicResult result) {
        activity.hideProgress();
        if (result.code == 0) {
            // Only the user's own relation is written to the local terminal-info cache; changes
            // for other members rely on refreshAll alone.
            if (activity.session.getUsername().equals(params.username)) {
                activity.userTerminalInfo.relation = params.relation;
                // The updated userTerminalInfo is saved back through the repo so the new relation
                // persists beyond this screen.
                activity.userTerminalRepo.setTerminalInfo(activity.userTerminalInfo);
            }
            activity.refreshAll();
        } else {
            ToastUtil.show(activity.getApplicationContext(), R.string.modify_failed);
        }
    }
}
