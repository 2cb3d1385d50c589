/*
 * Turns the network reply of an add-device request into exactly one AddTerminalCallback call.
 */
package com.selravan.kids.presenter.addterminal;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.AddTerminalResult;

class AddTerminalListener implements NetworkListener {

    final AddTerminalCallback callback;
    final AddTerminalModelImpl model;

    AddTerminalListener(AddTerminalModelImpl model, AddTerminalCallback callback) {
        this.model = model;
        this.callback = callback;

    }

    /**
     * A nonzero code is reported as a failure with that code. With code 0, confirmstate 1 and
     * isOwner 1, the model first queues default notice settings for the new device and then
     * reports success. With confirmstate 1 and no ownership, the result is waiting for approval.
     * Any other confirmstate reports -1 with the owner's phone.
     */
    public void handleResult(AddTerminalResult result) {
        if (result.code == 0) {
            if (result.result.confirmstate == 1) {
                if (result.result.isOwner == 1) {
                    model.sendDefaultNotices(result.result.terminalid);
                    callback.onAddSucceeded(result.result.terminalid, result.result.userterminalid);
                } else {
                    callback.onWaitConfirm();
                }
            } else {
                callback.onAddFailed(-1, result.result.ownerphone);
            }
        } else {
            callback.onAddFailed(result.code, null);
        }
    }

    @Override public void onError(VolleyError error) {
        callback.onNetworkFailure();
    }

    @Override public void onSuccess(Object result) {
        handleResult((AddTerminalResult) result);
    }
}
