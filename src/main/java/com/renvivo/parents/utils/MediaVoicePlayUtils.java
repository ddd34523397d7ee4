package com.renvivo.parents.utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice note (a file or an address) with pause, resume, seek and the position in
 * milliseconds; the listener hears when it has played to the end, or when it cannot play.
 */
public class MediaVoicePlayUtils {

	public interface OnVoiceLinenter {
		void onVoicePlayComplete();
	}

	private final String path;
	private MediaPlayer mediaPlayer;
	private OnVoiceLinenter listener;

	private MediaVoicePlayUtils(String path) {
		this.path = path;
	}

	/** A player for path (each call a new one). */
	public static MediaVoicePlayUtils getInstance(String path) {
		return new MediaVoicePlayUtils(path);
	}

	public void setOnVoiceLienter(OnVoiceLinenter listener) {
		this.listener = listener;
	}

	public void startPlay() {
		onStop();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setOnCompletionListener(mp -> {
				if (listener != null) {
					listener.onVoicePlayComplete();
				}
			});
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			Log.e("MediaVoicePlayUtils", "Cannot play voice note: " + path, e);
			onStop();
			if (listener != null) {
				listener.onVoicePlayComplete();
			}
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public boolean isplaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void voicePause() {
		if (isplaying()) {
			mediaPlayer.pause();
		}
	}

	/** Goes on from where it was paused (or starts when it never played). */
	public void restart() {
		if (mediaPlayer == null) {
			startPlay();
		} else if (!mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	public void seekto(int millis) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(millis);
		}
	}

	public int getCrttenPosition() {
		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
	}

	public void onStop() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (Exception ignored) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
