/*
 * Sends monitor settings as JSON to a server whose address is read from the server_config file in
 * app storage, then waits for a reply with code 0. It reports to an ActivityHandler: OK with the
 * watch number when the result state is 0, POWER_OFF for any other state, and ERROR on any
 * exception.
 */
package com.selravan.kids.network;

import android.os.Message;

import common.util.JsonUtils;
import common.util.Logger;

import com.net.io.ServerAddress;
import com.net.io.ServerConfigStore;
import com.net.io.SocketClient;
import com.selravan.kids.base.ActivityHandler;
import com.selravan.kids.component.MyApplication;
import com.selravan.kids.network.socket.request.SetMonitorParams;
import com.selravan.kids.network.socket.response.SetMonitorResult;

import java.io.IOException;
import java.net.Socket;

public class SetMonitorRunnable implements Runnable {
	public static final int ERROR = 2;
	public static final int OK = 1;
	public static final int POWER_OFF = 3;
	private ActivityHandler handler;
	private String params;
	private String watchNumber;

	public SetMonitorRunnable(ActivityHandler handler, SetMonitorParams params, String watchNumber) {
		this.handler = handler;
		// The params are serialized once here, so later changes to the params object are not sent.
		this.params = JsonUtils.getGson().toJson(params);
		this.watchNumber = watchNumber;
	}

	private void closeSocket(Socket socket) {
		try {
			// The isClosed check lets this run after run has already closed the socket on success.
			if (socket != null && !socket.isClosed()) {
				socket.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String read(Socket socket) throws IOException {
		byte[] buf = SocketClient.receive(socket);
		return new String(buf);
	}

	private void write(Socket socket, String json) throws IOException {
		// Requests are sent as UTF-8, while read decodes replies with the platform default
		// charset.
		byte[] buf = json.getBytes("UTF-8");
		SocketClient.send(socket,buf);
	}

	@Override
	public void run() {
		Socket socket = null;
		try {
			ServerConfigStore store = new ServerConfigStore(MyApplication.getInstance().getFilesDir() + "/server_config");
			ServerAddress address = store.getAddress();
			socket = new Socket(address.host, address.port);
			socket.setSoTimeout(15 * 1000);

			write(socket, params);

			SetMonitorResult result;
			// Replies with a nonzero code are logged and skipped. The loop ends only on code 0, or
			// when a read times out after 15 seconds and throws.
			do {
				final String json = read(socket);
				Logger.getInstance().log(json);
				result = JsonUtils.getGson().fromJson(json, SetMonitorResult.class);
			} while (result.code != 0);

			if (result.result.state == 0) {
				Message message = Message.obtain();
				message.what = OK;
				message.obj = watchNumber;
				handler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = SetMonitorRunnable.POWER_OFF;
				handler.sendMessage(message);
			}

			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
			// ERROR is also sent when a reply cannot be parsed or has no result object, because
			// the resulting exception lands here.
			handler.sendEmptyMessage(ERROR);
		}

		closeSocket(socket);
	}
}
