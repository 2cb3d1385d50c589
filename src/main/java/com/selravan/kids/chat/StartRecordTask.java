/*
 * Starts a recording only if the record button is still pressed: it stops playback, shows the
 * recording hint, vibrates for 50 ms, switches to normal audio with the speaker on unless the
 * adapter is in call mode, and records into a random UUID file in the chat directory.
 */
package com.selravan.kids.chat;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Vibrator;

import com.selravan.kids.paths.AppPaths;

import java.io.File;
import java.util.UUID;

class StartRecordTask implements Runnable {
	final ChatPage chatPage;

	StartRecordTask(ChatPage chatPage) {
		this.chatPage = chatPage;
	}

	@Override
	public void run() {
		if (chatPage.isPressing) {
			chatPage.player.stop();
			chatPage.showRecordingHint();
			((Vibrator) chatPage.activity.getSystemService(Activity.VIBRATOR_SERVICE)).vibrate(50);
			if (!chatPage.adapter.isCallMode()) {
				chatPage.audioManager.setMode(AudioManager.MODE_NORMAL);
				chatPage.audioManager.setSpeakerphoneOn(true);
			}
			File directory = new File(AppPaths.chatDir);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			chatPage.recorder.startRecording(AppPaths.chatDir + "/" + UUID.randomUUID().toString());
		}
	}

}
