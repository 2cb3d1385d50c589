package com.selravan.kids.chat;

/**
 * One file plays at a time; state changes go to the PlayerListener registered here.
 */
public interface AudioPlayer {
	/**
	 * 开始播放
	 * 
	 * @param path
	 *            the full path
	 */
	public void play(String path);

	/**
	 * 停止播放
	 */
	public void stop();

	/**
	 * 释放底层系统资源，需要重新创建对象
	 */
	public void release();

	/**
	 * Register a callback to be invoked when audio status is onChanged.
	 * 
	 * @param l
	 *            the callback that will be run
	 */
	public void setPlayerListener(PlayerListener l);
}
