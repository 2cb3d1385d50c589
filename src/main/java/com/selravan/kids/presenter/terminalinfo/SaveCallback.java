/*
 * Maps the reply to a terminal-info update onto TerminalInfoCallback. Code zero reports success,
 * another code reports a failure text built from the code and description, and a network error
 * reports failure with an empty message.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.BasicResult;

class SaveCallback implements NetworkListener {
    final TerminalInfoServiceImpl owner;
    final TerminalInfoCallback callback;

    SaveCallback(TerminalInfoServiceImpl owner,
                 TerminalInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the reply is a BasicResult.
        handleSaveResult((BasicResult) object);
    }

    public void handleSaveResult(BasicResult object) {
        BasicResult result = object;
        if (result.code == 0) {
            callback.onSaved();
        } else {
            callback.onSaveFailed("设置失败:" + result.code + "-" + result.desc);
        }
    }

    @Override
    public void onError(VolleyError error) {
        callback.onSaveFailed("");
    }
}
