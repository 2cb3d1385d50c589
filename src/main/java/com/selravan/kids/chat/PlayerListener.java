package com.selravan.kids.chat;

/**
 * MediaAudioPlayer sends 1 on start, 2 on stop or completion, 3 on error.
 */
public interface PlayerListener {

	/**
	 * Register a callback to be invoked when audio status is onChanged.
	 * 
	 * @param state
	 *            audio state
	 * @param player
	 *            audio player
	 */
	public void onPlayerState(int state, AudioPlayer player);

}
