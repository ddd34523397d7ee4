package com.renvivo.parents.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

/**
 * Records a voice note (AAC in an .m4a file under VoicePathUtils). While recording, the loudness
 * (0 to 13) goes to the given handler as the message's what, every 100 ms, for the mic animation.
 */
public class VoiceAudioRecorder {
	private final Handler micHandler;
	private MediaRecorder recorder;
	private boolean recording;
	private String fileName;
	private String filePath;
	private long startTime;
	private MediaRecorder.OnErrorListener onErrorListener;
	private MediaRecorder.OnInfoListener onInfoListener;

	public VoiceAudioRecorder(Handler micHandler) {
		this.micHandler = micHandler;
	}

	public void setOnErrorListener(MediaRecorder.OnErrorListener listener) {
		this.onErrorListener = listener;
	}

	public void setOnInfoListener(MediaRecorder.OnInfoListener listener) {
		this.onInfoListener = listener;
	}

	public String startRecording(Context context) {
		return startRecording(context, 0);
	}

	/** Starts a new recording, stopped by the recorder after maxDurationMs (0: no limit); returns its path. */
	public String startRecording(Context context, int maxDurationMs) {
		if (recorder != null) {
			discardRecording();
		}
		fileName = VoicePathUtils.getVoiceFileName() + ".m4a";
		filePath = VoicePathUtils.getVoiceFileCatalogue() + fileName;
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setAudioChannels(1);
			recorder.setAudioSamplingRate(16000);
			recorder.setAudioEncodingBitRate(32000);
			if (maxDurationMs > 0) {
				recorder.setMaxDuration(maxDurationMs);
			}
			recorder.setOnErrorListener(onErrorListener);
			recorder.setOnInfoListener(onInfoListener);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			recording = true;
			reportLevel();
		} catch (Exception e) {
			ToastUtils.showShortToast(com.renvivo.parents.R.string.record_permission_err);
			release();
			return null;
		}
		return filePath;
	}

	private void reportLevel() {
		if (micHandler == null) {
			return;
		}
		micHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (recording && recorder != null) {
					try {
						micHandler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 0x7FFF);
					} catch (Exception ignored) {
					}
					micHandler.postDelayed(this, 100);
				}
			}
		}, 100);
	}

	/** Stops and keeps the recording; returns its length in seconds (0 when nothing was recording). */
	public int stopRecoding() {
		int seconds = recorder == null ? 0 : (int) ((System.currentTimeMillis() - startTime) / 1000);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception ignored) {
			}
		}
		release();
		return seconds;
	}

	/** Stops and deletes the recording. */
	public void discardRecording() {
		stopRecoding();
		if (filePath != null) {
			new File(filePath).delete();
		}
	}

	private void release() {
		recording = false;
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public String getVoiceFileName() {
		return fileName;
	}

	public String getVoiceFilePath() {
		return filePath;
	}
}
