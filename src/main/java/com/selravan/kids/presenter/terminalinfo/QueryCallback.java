/*
 * Turns the reply to a terminal-info query into TerminalInfoCallback calls. A zero code yields the
 * first entry of the result list; any other code, or a network error, yields a failure message.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

class QueryCallback implements NetworkListener {
    final TerminalInfoServiceImpl owner;
    final TerminalInfoCallback callback;

    QueryCallback(TerminalInfoServiceImpl owner,
                  TerminalInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the request was built for this reply type.
        handleQueryResult((QueryUserTerminalInfoResult) object);
    }

    public void handleQueryResult(QueryUserTerminalInfoResult object) {
        QueryUserTerminalInfoResult result = object;
        if (result.code == 0) {
            callback.onLoaded(result.result.get(0));
        } else {
            // For code 5 with desc "x", the message is the prefix followed by "5-x".
            callback.onLoadFailed("获取失败:" + result.code + "-" + result.desc);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Network errors report an empty message.
        callback.onLoadFailed("");
    }
}
