/*
 * Sends one socket command built from BasicParams through a SocketNetwork created from the
 * context, without a listener, and reports the outcome as a status code.
 */
package com.selravan.kids.component.push;

import android.content.Context;

import common.util.NetworkUtil;

import com.android.volley.VolleyError;
import com.net.io.SocketNetwork;
import com.net.io.SocketQueueFactory;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;

/**
 * 命令发送
 */
public class SocketSendTask implements PushTask {

	private final SocketNetwork requester;
	private final BasicParams params;
	private Context context;

	public SocketSendTask(Context context, BasicParams params) {
		this.params = params;
		this.context = context;
		requester = SocketQueueFactory.createNetwork(context);
	}

	@Override
	public int execute2() {
		// 100 means no network or a VolleyError, 200 a completed request and 500 any other
		// exception.
		int stateCode = 100;

		if (NetworkUtil.isNetworkAvailable(context)) {
			try {
				requester.performRequest(new SocketRequest(params, null));
				stateCode = 200;
			} catch (VolleyError e) {

			} catch (Exception e) {
				stateCode = 500;
			}
		}

		return stateCode;
	}

}
