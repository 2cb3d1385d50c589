/*
 * Passes the friend list to FamilyActivity.showFriends when the query returns code 0. Other codes
 * and network errors are dropped with no message.
 */
package com.selravan.kids.activities;

import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryFriendResult;
import com.android.volley.VolleyError;

class QueryFriendListener implements NetworkListener {
	final FamilyActivity owner;
	
	QueryFriendListener(FamilyActivity activity) {
		this.owner = activity;
	}
	
	public void handleFriendResult(QueryFriendResult result) {
		if (result.code == 0) {
			owner.showFriends(result.result);
		}
	}

	@Override
	public void onError(VolleyError error) {}

	@Override
	public void onSuccess(Object object) {
		handleFriendResult((QueryFriendResult) object);
	}
}
