/*
 * What the terminal-info presenter drives: a message display and a display of the full info.
 */
package com.selravan.kids.presenter.terminalinfo;

import com.selravan.kids.network.socket.response.QueryUserTerminalInfoResult;

public interface TerminalInfoView {
    public void showError(String error);

    public void showTerminalInfo(QueryUserTerminalInfoResult.Data terminalInfo);
}
