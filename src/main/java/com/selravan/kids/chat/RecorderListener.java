package com.selravan.kids.chat;

/**
 * ChatPage implements this; its state codes are listed above onRecorderState.
 */
public interface RecorderListener {

	/**
	 * Register a callback to be invoked when audio state is onChanged.
	 * 
	 * @param state
	 *            the audio state
	 * @param recorder
	 *            the voice recorder
	 */
	public void onRecorderState(int state, VoiceRecorder recorder);

}
