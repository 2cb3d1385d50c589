package com.selravan.kids.component.push;

import android.content.Context;

import common.util.BackgroundExecutor;

import com.net.queue.VolleyError;
import com.net.io.e;
import com.net.io.f;
import com.selravan.kids.network.SocketRequest;
import com.selravan.kids.network.socket.request.BasicParams;

/**
 * 命令发送
 */
public class SocketSendTask implements PushTask {

	private final f requester;
	private final BasicParams params;
	private Context context;

	public SocketSendTask(Context context, BasicParams params) {
		this.params = params;
		this.context = context;
		requester = e.b(context);
	}

	@Override
	public int execute2() {
		int stateCode = 100;

		if (BackgroundExecutor.isNetworkAvailable(context)) {
			try {
				requester.a(new SocketRequest(params, null));
				stateCode = 200;
			} catch (VolleyError e) {

			} catch (Exception e) {
				stateCode = 500;
			}
		}

		return stateCode;
	}

}
