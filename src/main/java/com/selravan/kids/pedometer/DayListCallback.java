/*
 * Receives the seven-day step list for PedometerPresenter, storing it and caching it when code is
 * 0. Success and error both decrement pendingRequests and call tryDeliver, so the presenter's
 * count of outstanding requests reaches zero even when a request fails.
 */
package com.selravan.kids.pedometer;

import com.android.volley.VolleyError;
import com.selravan.kids.network.NetworkListener;
import com.selravan.kids.network.socket.response.QueryStepDayListResult;

class DayListCallback implements NetworkListener {
	final PedometerPresenter owner;

	DayListCallback(PedometerPresenter pedometerpresenter) {
		owner = pedometerpresenter;
	}

	public void handleDayList(QueryStepDayListResult result) {
		if (result.code == 0) {
			owner.dayList = result;
			owner.stepCache.setStepDayList(result.result);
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
		handleDayList((QueryStepDayListResult) result);
	}

}
