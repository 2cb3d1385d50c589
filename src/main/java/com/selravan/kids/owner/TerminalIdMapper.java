/*
 * RxJava mapping step in queryOwnedWatchers that turns each owned terminal into its terminalid,
 * which WatcherFetchAction then uses to query watchers.
 */
package com.selravan.kids.owner;

import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.functions.Func1;

class TerminalIdMapper implements Func1<TerminallistResult.Terminal, String> {

    final OwnerPresenterImpl presenter;

    TerminalIdMapper(OwnerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public String call(TerminallistResult.Terminal terminal) {
        return terminal.terminalid;
    }

}
