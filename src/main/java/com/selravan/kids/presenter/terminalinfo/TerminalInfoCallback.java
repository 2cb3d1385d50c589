/*
 * Results of loading or saving terminal info; a successful load carries the data, and a failure
 * carries a message that may be empty.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

public interface TerminalInfoCallback {
    void onLoadFailed(String error);

    void onSaved();

    void onLoaded(QueryUserTerminalInfoResult.Data data);

    void onSaveFailed(String error);
}
