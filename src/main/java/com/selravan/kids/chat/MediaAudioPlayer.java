package com.selravan.kids.chat;

import android.media.MediaPlayer;

/**
 * Plays one file at a time with MediaPlayer. Notifies 1 on start, 2 on stop or completion, and 3
 * on error.
 */
public class MediaAudioPlayer extends AudioPlayerBase implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private MediaPlayer mediaPlayer;
	private String currentPath;

	public MediaAudioPlayer() {
		setupPlayer();
	}

	private void setupPlayer() {
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	@Override
	protected void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void play(String path) {
		this.currentPath = path;
		// reset returns the player to idle, the only state that accepts a new data source. A
		// failure here is logged and notifies 3 and then 2, as onError does.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(currentPath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			notifyObservers(1);
		} catch (Exception e) {
			e.printStackTrace();
			notifyObservers(3);
			notifyObservers(2);
			currentPath = null;
		}
	}

	@Override
	public void stop() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop(); // Calling stop on a stopped MediaPlayer has no
								// effect.
		}
		notifyObservers(2);
		currentPath = null;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		notifyObservers(2);
		currentPath = null;
	}

	/**
	 * Returning false makes MediaPlayer also call onCompletion, so listeners see 3 and then 2.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		notifyObservers(3);
		currentPath = null;
		return false;
	}

}
