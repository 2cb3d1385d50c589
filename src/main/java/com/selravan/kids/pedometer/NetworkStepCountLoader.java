/*
 * Fetches one terminal's current step count with a blocking socket request and reports it through
 * StepCountCallback only when the reply's code is 0. With no network it returns at once, and any
 * failure in sending or parsing is printed and swallowed, so the callback simply does not fire.
 * The cancel() that StepCountLoader requires is inherited from RequestHolder.
 */
package com.selravan.kids.pedometer;

import com.android.volley.NetworkResponse;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.Parser;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.QueryStepCountParams;
import com.selravan.kids.network.socket.response.QueryStepCountResult;
import com.selravan.kids.presenter.RequestHolder;
import com.net.io.SocketNetwork;
import com.net.io.SocketQueueFactory;
import common.util.NetworkUtil;

public class NetworkStepCountLoader extends RequestHolder implements
		StepCountLoader {
	private final AppConfig api;
	private final SocketNetwork socketClient;

	public NetworkStepCountLoader() {
		api = new AppConfig();
		// One socket client is created per loader and reused for every query.
		socketClient = SocketQueueFactory
				.createNetwork(MyApplication.getInstance());
	}

	@Override
	public void queryStepCount(final String terminalid,
			final StepCountCallback callback) {
		if (!NetworkUtil.isNetworkAvailable(MyApplication.getInstance())) {
			return;
		}
		QueryStepCountParams params = new QueryStepCountParams(api.getUserKey(),
				terminalid);
		try {
			// performRequest returns the reply directly, so the call runs on the caller's thread,
			// which here is the sync Timer thread.
			SocketRequest request = new SocketRequest(params, null);
			NetworkResponse data = socketClient.performRequest(request);
			QueryStepCountResult result = Parser.parse(data,
					QueryStepCountResult.class);
			if (result.code == 0) {
				callback.onStepCountResult(terminalid, result.result.stepcount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
