/*
 * Overlay for a press-to-talk button. The host forwards the button's touch events to
 * onPressToSpeakBtnTouch, which starts, cancels or stops a recording through VoiceRecorderCallback
 * and switches the hint between move-up-to-cancel and release-to-cancel. The view only shows
 * state; the recording itself is done by the callback. The callback is dropped after each stop or
 * discard, so setRecorderCallback must be called again before every recording, or startRecording
 * returns false.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;

public class VoiceRecorderView extends RelativeLayout {

	protected Context context;
	protected LayoutInflater inflater;
	protected ImageView micImage;
	protected Drawable[] micImages;
	protected TextView recordingHint;
	protected Handler micImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	private ImageView micImageCacel;
	private AnimationDrawable animationDrawable;

	public VoiceRecorderView(Context paramContext) {
		super(paramContext);
		init(paramContext);
	}

	public VoiceRecorderView(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init(paramContext);
	}

	public VoiceRecorderView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public Handler getMicStatusHandler() {
		return micImageHandler;
	}

	/**
	 * On release, status is only compared with READY, to skip stopping when the start failed. The
	 * choice between saving and cancelling comes from the touch position.
	 */
	public static final int STATUS_READY = 0;
	public static final int STATUS_RELEASETOCANCEL = 1;
	public static final int STATUS_RELEASETOSAVE = 2;
	protected int status = STATUS_READY;

	private void init(Context context) {
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.widget_voice_recorder,
				this);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		micImageCacel = (ImageView) findViewById(R.id.mic_image_cacel);
		// The mic_image view in the layout must carry an AnimationDrawable, or this cast throws
		// while the view is being constructed.
		animationDrawable = (AnimationDrawable) micImage.getDrawable();
		animationDrawable.start();
		micImages = new Drawable[] {
				getResources().getDrawable(R.drawable.ease_record_animate_renvivo_04),
				getResources().getDrawable(R.drawable.ease_record_animate_renvivo_02),
				getResources().getDrawable(R.drawable.ease_record_animate_renvivo_03),
				getResources().getDrawable(R.drawable.ease_record_animate_renvivo_04) };
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The animation is stopped and dropped when the view leaves the window; the null check
		// makes a repeated detach harmless.
		if (animationDrawable != null) {
			animationDrawable.stop();
			animationDrawable = null;
		}
	}

	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event,
			View action_menu) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
				v.setPressed(true);
				// A start that fails or throws leaves status at READY, so the later ACTION_UP
				// skips stopRecoding.
				if (startRecording()) {
					status = VoiceRecorderView.STATUS_RELEASETOSAVE;
				} else {
					v.setPressed(false);
					status = VoiceRecorderView.STATUS_READY;
				}
			} catch (Exception e) {
				v.setPressed(false);
				status = VoiceRecorderView.STATUS_READY;
			}
			return true;
		case MotionEvent.ACTION_MOVE: {
			// getY is relative to the button, so a negative value means the finger is above the
			// button's top edge.
			if (event.getY() < 0) {
				showReleaseToCancelHint();
				status = VoiceRecorderView.STATUS_RELEASETOCANCEL;
			} else {
				showMoveUpToCancelHint();
				status = VoiceRecorderView.STATUS_RELEASETOSAVE;
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			// Releasing above the button discards the recording; releasing on or below it saves
			// the recording.
			if (event.getY() < 0) {
				// discard the recorded audio.
				discardRecording();

			} else {
				// stop recording
				if (status != VoiceRecorderView.STATUS_READY) {
					stopRecoding();
				}
			}
			status = VoiceRecorderView.STATUS_READY;
			return true;
		default:
			// Any other action, such as ACTION_CANCEL, discards the recording and returns false.
			status = VoiceRecorderView.STATUS_RELEASETOCANCEL;
			discardRecording();
			status = VoiceRecorderView.STATUS_READY;
			return false;
		}
	}

	VoiceRecorderCallback recorderCallback;

	public void setRecorderCallback(VoiceRecorderCallback recorderCallback) {
		this.recorderCallback = recorderCallback;
	}

	/**
	 * show the cancel the recording hint
	 */
	private void showReleaseToCancelHint() {
		recordingHint.setText(context
				.getString(R.string.release_to_cancel));
		micImage.setVisibility(View.GONE);
		micImageCacel.setVisibility(View.VISIBLE);
		recordingHint
		.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
	}

	/**
	 * show move up to cancel hint
	 */
	private void showMoveUpToCancelHint() {
		recordingHint.setText(context
				.getString(R.string.move_up_to_cancel));
		micImage.setVisibility(View.VISIBLE);
		micImageCacel.setVisibility(View.GONE);
		recordingHint.setBackgroundColor(Color.TRANSPARENT);
	}

	public int getStatus() {
		return status;
	}

	public boolean startRecording() {

		// Without a callback this returns false and leaves the visibility unchanged.
		if (recorderCallback != null) {
			if (recorderCallback.onStartRecording()) {
				setVisibility(View.VISIBLE);
				recordingHint.setText(context
						.getString(R.string.move_up_to_cancel));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				return true;
			} else {
				setVisibility(View.INVISIBLE);
				return false;
			}
		}
		return false;
	}

	public void discardRecording() {

		try {
			// The overlay is hidden before the callback runs, so it disappears even if the
			// callback throws. Exceptions are printed rather than passed on.
			setVisibility(View.INVISIBLE);
			if (recorderCallback != null) {
				recorderCallback.onDiscardRecording();
				recorderCallback = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopRecoding() {

		try {
			setVisibility(View.INVISIBLE);
			if (recorderCallback != null) {
				// The value returned by onStopRecoding is passed unchanged to
				// onVoiceRecordComplete, then the callback is released.
				int voice_len = recorderCallback.onStopRecoding();// 总的语音录制时长
				recorderCallback.onVoiceRecordComplete(voice_len);
				recorderCallback = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface VoiceRecorderCallback {
		/**
		 * on start recording
		 * 
		 * @return true if can recording, else false.
		 */
		boolean onStartRecording();

		int onStopRecoding();

		void onVoiceRecordComplete(int record_duration);

		/**
		 * on discard recording
		 */
		void onDiscardRecording();
	}
}
