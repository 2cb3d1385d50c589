/*
 * Final subscriber of the queryOwnedWatchers chain: each terminal id it receives triggers one
 * watcher-list request on the presenter.
 */
package com.selravan.kids.owner;

import rx.functions.Action1;

class WatcherFetchAction implements Action1<String> {

    final OwnerPresenterImpl presenter;

    WatcherFetchAction(OwnerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(String id) {
        presenter.queryWatcherList(id);
    }
}
