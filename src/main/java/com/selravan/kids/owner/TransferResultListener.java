/*
 * Handles the reply to a change-owner request sent by TransferConfirmListener, reaching the
 * presenter through that listener's fields.
 */
package com.selravan.kids.owner;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class TransferResultListener implements NetworkListener<BasicResult> {

    final TransferConfirmListener transferCallback;

    TransferResultListener(TransferConfirmListener transferCallback) {
        this.transferCallback = transferCallback;
    }

    @Override
    public void onSuccess(BasicResult basicResult) {
        // On success the same terminal is deleted right away with progress still shown;
        // DeleteResultListener then decides when it is hidden. Other codes only hide progress,
        // with no toast.
        if (basicResult.code == 0) {
            transferCallback.presenter.deleteTerminal(transferCallback.terminalId);
        } else {
            transferCallback.presenter.view.hideProgress();
        }
    }

    @Override
    public void onError(VolleyError error) {
        transferCallback.presenter.view.hideProgress();
        ToastUtil.show(transferCallback.presenter.view, R.string.app_no_connection);
    }
}
