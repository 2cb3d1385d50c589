package com.selravan.kids.chat;

/**
 * Records to a path chosen by the caller and reports 1 started, 2 stopped, 3 error, 4 limit
 * reached to the RecorderListener.
 */
public interface VoiceRecorder {
	/**
	 * 开始录音
	 * 
	 * @param path
	 *            the full path
	 */
	public void startRecording(String path);

	/**
	 * 停止录音
	 */
	public String stopRecording();

	/**
	 * 取消录音
	 */
	public void cancelRecording();

	/**
	 * 释放底层系统资源，需要重新创建对象
	 */
	public void release();

	/**
	 * 获取已录制数据的振幅值
	 */
	public int getAmplitude();

	/**
	 * 获取已录音文件路径
	 */
	public String getOutputPath();

	/**
	 * Register a callback to be invoked when audiostatus is onChanged.
	 * 
	 * @param l
	 *            the callback that will be run
	 */
	public void setRecorderListener(RecorderListener l);

	/**
	 * 删除音频文件
	 */
	public void deleteFile();

}
