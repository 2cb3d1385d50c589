/*
 * Receives today's hourly step list for PedometerPresenter, storing and caching it when code is 0.
 * Either outcome decrements pendingRequests and calls tryDeliver; after a failure the previous
 * hourList stays in place.
 */
package com.selravan.kids.pedometer;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryStepHourListResult;

class HourListCallback implements NetworkListener {
	final PedometerPresenter owner;

	HourListCallback(PedometerPresenter presenter) {
		owner = presenter;
	}

	public void handleHourList(QueryStepHourListResult result) {
		if (result.code == 0) {
			owner.hourList = result;
			owner.stepCache.setStepHourList(result.result);
		}
		owner.pendingRequests--;
		owner.tryDeliver();
	}

	@Override
	public void onError(VolleyError error) {
		owner.pendingRequests--;
		owner.tryDeliver();
	}

	@Override
	public void onSuccess(Object result) {
		handleHourList((QueryStepHourListResult) result);
	}
}
