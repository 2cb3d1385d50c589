/*
 * Receives the reply to the delete queued by ConfirmDeleteTouchListener and reaches the dialog and
 * activity through that listener. A zero code shows a success toast and re-queries the list, while
 * other codes and network errors hide the progress indicator.
 */
package com.selravan.kids.activities;

import com.android.volley.VolleyError;
import com.selravan.kids.R;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

import common.util.ToastUtil;

class DeleteSilenceListener implements NetworkListener {
    final ConfirmDeleteTouchListener touchListener;

    DeleteSilenceListener(ConfirmDeleteTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void handleDeleteResult(BasicResult result) {
        if(result.code == 0) {
            ToastUtil.show(this.touchListener.dialog.getContext(), R.string.delete_success);
            this.touchListener.dialog.activity.querySilence();
        }
        else {
            // A non-zero code ends the wait with no message and leaves the list as it was.
            this.touchListener.dialog.activity.hideProgress();
        }
    }

    @Override
    public void onError(VolleyError error) {
        this.touchListener.dialog.activity.hideProgress();
        ToastUtil.show(this.touchListener.dialog.getContext(), R.string.app_no_connection);
    }

    @Override
    public void onSuccess(Object response) {
        this.handleDeleteResult(((BasicResult)response));
    }
}
