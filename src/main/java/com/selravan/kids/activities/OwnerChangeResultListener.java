/*
 * Handles the reply to an ownership change and clears the activity's pendingFlag on every path. If
 * the flag was set when the reply arrived, it calls deleteTerminal whatever the result code.
 * Otherwise it hides progress and, on code 0, marks the user as no longer owner and reloads the
 * data. A Volley error hides progress and shows a toast.
 */
package com.selravan.kids.activities;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class OwnerChangeResultListener implements NetworkListener<BasicResult> {
    final OwnerChangeConfirmListener parent;

    OwnerChangeResultListener(OwnerChangeConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BasicResult data) {
        handleResult(data);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        parent.activity.hideProgress();
        ToastUtil.show(parent.activity.getApplicationContext(), R.string.app_no_connection);
        parent.activity.pendingFlag = false;
    }

    public void handleResult(BasicResult result) {
        // When pendingFlag is set (WatcherItemClickListener sets it), progress is left showing
        // because deleteTerminal follows, and the result code is not checked.
        if (parent.activity.pendingFlag) {
            parent.activity.deleteTerminal();
        } else {
            parent.activity.hideProgress();
            if (result.code == 0) {
                // After a successful handover the local user becomes a non-owner, recorded as
                // isowner 0.
                parent.activity.updateOwner(0);
                parent.activity.refreshAll();
            }
        }
        // Cleared after both branches so the next reply does not repeat the delete.
        parent.activity.pendingFlag = false;
    }
}
