/*
 * Runs one push-related task per incoming intent, chosen by the intent's action string, on the
 * IntentService worker thread. Actions "100" and "300" each build a SocketSendTask from the user
 * key and user id stored in AppConfig, and "200" builds a PushWorker. The chosen task's execute2
 * is then called again while it keeps returning 100. Any other action builds no task, and the
 * intent ends without work.
 */
package com.selravan.kids.component;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.selravan.kids.component.push.PushTask;
import com.selravan.kids.component.push.PushWorker;
import com.selravan.kids.component.push.SocketSendTask;
import com.selravan.kids.cache.AppConfig;
import com.selravan.kids.network.socket.request.MessageReceivedParams;
import com.selravan.kids.network.socket.request.UpdatePushNotificationParams;

public class CmdIntentService extends IntentService {

	private int retryCount;

	public CmdIntentService() {
		super("CmdIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String action = intent.getAction();
		PushTask push = null;

		switch (action) {
		case "100": // 上报cid
			AppConfig config = new AppConfig();
			push = new SocketSendTask(this, new UpdatePushNotificationParams(config.getUserKey(), config.getUserId(),
					config.getPushClientId(), 1));
			break;
		case "200":
			push = new PushWorker(this);
			break;
		case "300":
			String terminalid = intent.getStringExtra("terminalid");
			config = new AppConfig();
			push = new SocketSendTask(this, new MessageReceivedParams(config.getUserKey(), config.getUserId(), terminalid,
					14));
			break;
		}

		if (push != null) {
			// Reset for every intent so that each one gets its own attempt budget. A task that
			// keeps returning 100 runs five times in all, with four 3-second pauses. Any other
			// result code ends the loop after that run.
			retryCount = 0;
			// retry up to 5 times while the task reports 100
			while (true) {
				int resultCode = push.execute2();
				if (resultCode == 100) {
					retryCount++;
					if (retryCount == 5) {
						break;
					}
					SystemClock.sleep(3000);
					continue;
				}

				break;
			}
		}

	}
}
