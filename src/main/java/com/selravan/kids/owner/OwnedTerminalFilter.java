/*
 * RxJava predicate in queryOwnedWatchers that keeps only terminals whose isowner flag equals 1, so
 * watcher lists are fetched just for those.
 */
package com.selravan.kids.owner;

import com.selravan.kids.network.socket.response.TerminallistResult;

import rx.functions.Func1;

class OwnedTerminalFilter implements Func1<TerminallistResult.Terminal, Boolean> {

    final OwnerPresenterImpl presenter;

    OwnedTerminalFilter(OwnerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(TerminallistResult.Terminal terminal) {
        return (terminal.isowner == 1);
    }
}
