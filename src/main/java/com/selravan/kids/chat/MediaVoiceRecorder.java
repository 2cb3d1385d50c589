/*
 * Records microphone audio with MediaRecorder as AMR-NB into a path the caller gives, for up to 15
 * seconds, and reports states through notifyObservers: 1 on start, 2 on stop or cancel, 3 on error
 * and 4 on any info event. stopRecording hands the path to the caller, while cancelRecording,
 * releaseRecorder and deleteFile remove any file still held.
 */
package com.selravan.kids.chat;

import android.media.MediaRecorder;

import java.io.File;

public class MediaVoiceRecorder extends VoiceRecorderBase implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
	private MediaRecorder mediaRecorder;
	private String outputPath;
	// recording state broken down, the need to re-create objects
	private boolean retried;

	public MediaVoiceRecorder() {
		super();
		setupRecorder();
	}

	private void setupRecorder() {
		releaseRecorder();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setOnInfoListener(this);
		mediaRecorder.setOnErrorListener(this);
	}

	private void stopRecorder() {
		if (mediaRecorder != null) {
			// stop throws when no valid audio was captured, such as right after start; the error
			// is only logged.
			try {
				mediaRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.setOnInfoListener(null);
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.release();
			mediaRecorder = null;
		}
		deleteFile();
	}

	@Override
	public void startRecording(String path) {
		// Once a start has failed, each later start builds a fresh MediaRecorder first.
		if (retried) {
			setupRecorder();
		}
		this.outputPath = path;
		mediaRecorder.reset();
		// MediaRecorder needs the source set before the format and the format before the encoder.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mediaRecorder.setMaxDuration(15000);
		try {
			mediaRecorder.setOutputFile(path);
			mediaRecorder.prepare();
			mediaRecorder.start();
			notifyObservers(1);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed start is tried once more with the retried flag set; if that fails too, no
			// state is reported.
			if (!retried) {
				retried = true;
				startRecording(path);
			}
		}
	}

	@Override
	public String stopRecording() {
		stopRecorder();
		notifyObservers(2);
		// The path is cleared before it is returned, so later deleteFile or release calls leave
		// the returned file in place.
		String temp = outputPath;
		outputPath = null;
		return temp;
	}

	@Override
	public void cancelRecording() {
		stopRecorder();
		notifyObservers(2);
		deleteFile();
	}

	@Override
	public int getAmplitude() {
		return mediaRecorder != null ? mediaRecorder.getMaxAmplitude() : 0;
	}

	@Override
	public String getOutputPath() {
		return outputPath;
	}

	@Override
	public void deleteFile() {
		if (outputPath != null) {
			new File(outputPath).delete();
			outputPath = null;
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		notifyObservers(3);
		outputPath = null;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Observers are notified before the path is cleared, so they can still read it through
		// getOutputPath; afterwards deleteFile leaves that file alone.
		notifyObservers(4);
		outputPath = null;
	}

}
