/*
 * Presenter contract for the owner screen: caching watcher lists of owned terminals, removing a
 * terminal, and cancelling pending requests on release.
 */
package com.selravan.kids.owner;

import com.selravan.kids.network.socket.response.TerminallistResult;

import java.util.List;

public interface OwnerPresenter {
    void queryOwnedWatchers();

    void removeTerminal(TerminallistResult.Terminal terminal, String name, String ownerName);

    void queryWatcherList(String terminalId);

    void setTerminals(List<TerminallistResult.Terminal> terminals);

    void release();
}
