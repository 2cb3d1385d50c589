/*
 * Stores the watcher list returned for one terminal into the presenter's watchersByTerminal cache,
 * keyed by the id given at construction.
 */
package com.selravan.kids.owner;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;

class WatcherListListener implements NetworkListener<QueryWatcherListResult> {

    final OwnerPresenterImpl presenter;
    final String terminalId;

    WatcherListListener(OwnerPresenterImpl presenter, String terminalId) {
        this.presenter = presenter;
        this.terminalId = terminalId;
    }

    @Override
    public void onSuccess(QueryWatcherListResult result) {
        // Only a zero code fills the cache. On any other code or a network error the entry stays
        // absent, so removeTerminal shows a retry toast and queries again.
        if (result.code == 0) {
            presenter.watchersByTerminal.put(terminalId, result.result);
        }
    }

    @Override
    public void onError(VolleyError error) {

    }
}
