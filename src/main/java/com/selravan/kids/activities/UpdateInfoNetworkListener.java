/*
 * Finishes the body info update that BodyInfoSetListener began, and both outcomes hide progress.
 * An error shows a no-connection toast. Any result saves userTerminalInfo through the DAO and
 * shows a success toast.
 */
package com.selravan.kids.activities;

import common.util.ToastUtil;

import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;
import com.android.volley.VolleyError;

class UpdateInfoNetworkListener implements NetworkListener {
    final BodyInfoSetListener parent;

    UpdateInfoNetworkListener(BodyInfoSetListener parent) {
        this.parent = parent;
    }

    public void onError(VolleyError error) {
        this.parent.activity.hideProgress();
        ToastUtil.show(this.parent.activity.getApplicationContext(),
                R.string.app_no_connection);
    }

    /**
     * The info is saved and success is shown whatever the result's code is.
     */
    public void onResult(BasicResult result) {
        this.parent.activity.hideProgress();
        this.parent.activity.userTerminalDao
                .setTerminalInfo(this.parent.activity.userTerminalInfo);
        ToastUtil.show(this.parent.activity.getApplicationContext(),
                R.string.info_update_success);
    }

    public void onSuccess(Object object) {
        onResult((BasicResult) object);
    }
}
