/*
 * Replaces FamilyActivity.whiteList on code 0 and keeps the previous list for other codes.
 * onRequestDone runs after a success, a failure code or a network error.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryWhiteListResult;
import com.android.volley.VolleyError;

class QueryWhiteListListener implements NetworkListener {
	final FamilyActivity owner;

	QueryWhiteListListener(FamilyActivity activity) {
		this.owner = activity;
	}

	public void handleWhiteList(QueryWhiteListResult result) {
		if (result.code == 0) {
			owner.whiteList = result.result;
		}
		owner.onRequestDone();
	}

	@Override
	public void onError(VolleyError error) {
		owner.onRequestDone();
	}

	@Override
	public void onSuccess(Object obj) {
		handleWhiteList((QueryWhiteListResult) obj);
	}
}
