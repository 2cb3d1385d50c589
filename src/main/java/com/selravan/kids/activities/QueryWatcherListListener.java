/*
 * Stores the watcher list from a successful query in FamilyActivity.watcherList. onRequestDone is
 * called after every reply, errors included, so the activity hears of each finished request, as
 * the white-list query also does.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryWatcherListResult;
import com.android.volley.VolleyError;

class QueryWatcherListListener implements NetworkListener {
	final FamilyActivity owner;

	QueryWatcherListListener(FamilyActivity activity) {
		this.owner = activity;
	}

	public void handleWatcherList(QueryWatcherListResult queryWatcherListResult) {
		if (queryWatcherListResult.code == 0) {
			owner.watcherList = queryWatcherListResult.result;
		}
		owner.onRequestDone();
	}

	@Override
	public void onError(VolleyError error) {
		owner.onRequestDone();
	}

	@Override
	public void onSuccess(Object object) {
		handleWatcherList((QueryWatcherListResult) object);
	}
}
