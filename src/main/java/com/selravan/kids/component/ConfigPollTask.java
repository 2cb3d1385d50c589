/*
 * Timer job that sends a heartbeat to the address held in the stored server config, using the
 * user's key and id, and retries until the server answers 200.
 */
package com.selravan.kids.component;

import android.content.Context;
import android.os.SystemClock;

import com.selravan.kids.component.push.HeartbeatTask;
import com.net.io.ServerConfigStore;

import java.util.TimerTask;

class ConfigPollTask extends TimerTask {

	private HeartbeatTask heartbeat;

	public ConfigPollTask(Context context, String userkey, String userid) {
		heartbeat = new HeartbeatTask(new ServerConfigStore(context.getFilesDir() + "/server_config").getAddress(), userkey, userid);
	}

	// Up to 5 attempts with growing pauses until the server answers 200
	@Override
	public void run() {
		for(int i = 0; i < 5; i++) {
			int rc = heartbeat.execute2();
			if(rc == 200) {
				break;
			}
			// Pauses 10 s, 20 s, 30 s, 40 s, then 50 s; the pause also follows the fifth failure.
			SystemClock.sleep((i + 1) * 10 * 1000);
		}
	}

}
