/*
 * Contract for querying and updating a terminal's info remotely, with results delivered through
 * TerminalInfoCallback, plus a way to cancel outstanding requests.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

public interface TerminalInfoService {
    public void fetchTerminalInfo(String phone, String terminalId,
                                  TerminalInfoCallback callback);

    public void saveTerminalInfo(String phone, String terminalId,
                                 QueryUserTerminalInfoResult.Data data, TerminalInfoCallback callback);

    void cancel();
}
