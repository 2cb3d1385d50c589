/*
 * Runs ConfigPollTask on a background Timer right away and then every 180000 ms (three minutes).
 * It starts on a "start" intent, but only once AppConfig holds both a user id and a user key. A
 * repeated "start" cancels the running timer before making a new one, so at most one polling timer
 * exists. onDestroy stops it.
 */
package com.selravan.kids.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selravan.kids.cache.AppConfig;

import java.util.Timer;

public class HeartService extends Service {

	public static volatile long lastHeartTime;

	private Timer heartTimer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (heartTimer != null) {
			heartTimer.cancel();
			heartTimer = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		AppConfig config = new AppConfig();
		String userId = config.getUserId();
		String userKey = config.getUserKey();
		// With no stored credentials nothing is scheduled, and a timer that is already running
		// keeps going.
		if (intent == null || userId == null || userKey == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		switch (action) {
		case "start":
			if (heartTimer != null) {
				heartTimer.cancel();
			}
			heartTimer = new Timer("heart_service");
			heartTimer.schedule(new ConfigPollTask(this, userId, userKey), 0, 180000);
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
