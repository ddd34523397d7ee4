/*
 * Records a voice clip of up to two minutes in a bottom-anchored window and returns it to the
 * caller. The result is a RecordVoiceModel with path, duration in ms and file size, under the
 * extra voice_file_model with RESULT_OK. The views and recorder are set up only after the audio
 * and storage permissions are granted. Start begins recording and the chronometer. Its ticks
 * enable the confirm action after 2 s and end the recording by themselves at the limit. The static
 * currentTime links the tick listener to onStop, which discards short clips and returns longer
 * ones; each exit path resets it to 0.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.RecordVoiceModel;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.Utils;
import com.renvivo.parents.utils.VoiceAudioRecorder;
import com.renvivo.parents.view.MyChronometer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class RecordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The caller gets the clip back in onActivityResult under this requestCode.
	 */
	public static void launch(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, RecordActivity.class), requestCode);
	}

	public static final int START_RECORED_WAHT = 10001;
	private ImageView startR;
	private MyChronometer voice_time;
	private TextView cancle, enter;

	private VoiceAudioRecorder easeVoiceRecorder;
	private MyHandler myHandler;
	/**
	 * Last tick time in ms, set only once a tick passes 2000. It is static, so it is reset to 0 on
	 * each exit so the next launch does not inherit it.
	 */
	public static int currentTime;
	/**
	 * 1000 * 60 * 2 = 120000 ms, two minutes.
	 */
	private int maxRecordTime = 1000 * 60 * 2;
	private AnimationDrawable anim;
	private ImageView gifBg;
	private RelativeLayout rlInit, rlStartCC;
	private long TIME_SPAN = 1000;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_record);

		// Full width and content height, anchored at the bottom of the screen; a touch outside
		// finishes the activity.
		Window window = this.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DialogActivityAnim);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.BOTTOM;
		this.onWindowAttributesChanged(layoutParams);
		this.setFinishOnTouchOutside(true);
		// initView runs only once all three permissions are held. If the user has refused and
		// asked not to be asked again, a toast names the app and the activity closes.
		PermissionUtil.checkPermission(RecordActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
			@Override
			public void onHasPermission() {
				initView();
			}

			@Override
			public void onUserHasAlreadyTurnedDownAndDontAsk() {
				String permission = RenvivoAppction.getApplication().getString(R.string.no_record_audio_permission);
				ToastUtils.showShortToastSafe(String.format(permission, RenvivoAppction.getApplication().getString(R.string.app_name)));
				finish();
			}
		}, Manifest.permission.RECORD_AUDIO
				, Manifest.permission.READ_EXTERNAL_STORAGE
				, Manifest.permission.WRITE_EXTERNAL_STORAGE);


	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (easeVoiceRecorder == null) {
			// views and recorder are only set up once the permission is granted
			finish();
			currentTime = 0;
			return;
		}
		// For example, stopping at 1.5 s leaves currentTime at 0, because it is set only above
		// 2000, so the clip is discarded. Stopping at 5 s gives about 5000, so the clip is
		// returned.
		if (currentTime < 2 * 1000) {
			easeVoiceRecorder.discardRecording();
			voice_time.stop();
			finish();
			currentTime = 0;
		} else {
			easeVoiceRecorder.stopRecoding();
			String voiceFilePath = easeVoiceRecorder.getVoiceFilePath();
			Intent i = new Intent();
			RecordVoiceModel model = new RecordVoiceModel();
			model.setDuration(currentTime);
			model.setPath(voiceFilePath);
			// File.length gives 0 when the file does not exist.
			model.setSize(new File(voiceFilePath).length());
			// The cast picks the Parcelable overload of putExtra.
			i.putExtra("voice_file_model", (android.os.Parcelable) model);
			setResult(RESULT_OK, i);
			finish();
			currentTime = 0;
		}
	}

	private void initView() {
		startR = (ImageView) findViewById(R.id.startR);
		voice_time = (MyChronometer) findViewById(R.id.time);
		cancle = (TextView) findViewById(R.id.cancle);
		enter = (TextView) findViewById(R.id.enter);
		gifBg = (ImageView) findViewById(R.id.gif_bg);
		anim = (AnimationDrawable) gifBg.getBackground();
		rlInit = (RelativeLayout) findViewById(R.id.rl_init);
		rlStartCC = (RelativeLayout) findViewById(R.id.rl_start_cc);
		voice_time.setOnMyChronometerTickListener(new MyChronometer.OnMyChronometerTickListener() {
			@Override
			public void onMyChronometerTick(final int time) {
				if (time == maxRecordTime) {
					voice_time.setText(Utils.stringForTime(maxRecordTime));
					easeVoiceRecorder.stopRecoding();
					String voiceFilePath = easeVoiceRecorder.getVoiceFilePath();
					Intent i = new Intent();
					RecordVoiceModel model = new RecordVoiceModel();
					model.setDuration(maxRecordTime);
					model.setPath(voiceFilePath);
					model.setSize(new File(voiceFilePath).length());
					i.putExtra("voice_file_model", (android.os.Parcelable) model);
					setResult(RESULT_OK, i);
					currentTime = 0;
					anim.stop();
					finish();
					overridePendingTransition(0,R.anim.push_bottom_out);
					return;
				} else if (time > maxRecordTime) {
					voice_time.setText(Utils.stringForTime(maxRecordTime));
					easeVoiceRecorder.stopRecoding();

					String voiceFilePath = easeVoiceRecorder.getVoiceFilePath();
					Intent i = new Intent();
					RecordVoiceModel model = new RecordVoiceModel();
					model.setDuration(maxRecordTime);
					model.setPath(voiceFilePath);
					model.setSize(new File(voiceFilePath).length());
					i.putExtra("voice_file_model", (android.os.Parcelable) model);
					setResult(RESULT_OK, i);
					currentTime = 0;
					anim.stop();
					finish();
					overridePendingTransition(0,R.anim.push_bottom_out);
					return;
				}
				// Each tick past 2 s replaces the confirm listener, so a tap uses the latest tick
				// time. On Android, setOnClickListener also makes the view clickable again after
				// setClickable(false).
				if (time > 2 * 1000) {
					currentTime = time;
					enter.setClickable(false);
					enter.setTextColor(Color.parseColor("#40b69d"));
					enter.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								easeVoiceRecorder.stopRecoding();
								voice_time.stop();
								// time is the captured tick value, which is already above 2000 on
								// this path.
								if(time>= 2 * 1000){
									String voiceFilePath = easeVoiceRecorder.getVoiceFilePath();
									Intent i = new Intent();
									RecordVoiceModel model = new RecordVoiceModel();
									model.setDuration(time);
									model.setPath(voiceFilePath);
									model.setSize(new File(voiceFilePath).length());
									i.putExtra("voice_file_model", (android.os.Parcelable) model);
									setResult(RESULT_OK, i);
									currentTime = 0;
									finish();
									overridePendingTransition(0,R.anim.push_bottom_out);
								}
						}
					});

				}
			}
		});
		startR.setOnClickListener(this);
		cancle.setOnClickListener(this);

		// The recorder is given this handler; MyHandler handles no message kinds.
		myHandler = new MyHandler();
		easeVoiceRecorder = new VoiceAudioRecorder(myHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.startR:
				easeVoiceRecorder.startRecording(RecordActivity.this);
				rlInit.setVisibility(View.GONE);
				rlStartCC.setVisibility(View.VISIBLE);
				// The base is set to now, so ticks count the recording from zero.
				voice_time.setBase(SystemClock.elapsedRealtime());
				voice_time.start();
				anim.start();
				break;
			case R.id.cancle:
				// Cancel drops the clip and closes without setting a result.
				easeVoiceRecorder.discardRecording();
				voice_time.stop();
				finish();
				overridePendingTransition(0,R.anim.push_bottom_out);
				currentTime = 0;
				anim.stop();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// anim stays null when initView never ran because permission was refused.
		if (anim != null) {
			anim.stop();
		}
		finish();
		overridePendingTransition(0,R.anim.push_bottom_out);
		currentTime = 0;
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// currentTime is cleared here as well, because it is static and outlives this activity
		// instance.
		currentTime = 0;
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			}
		}
	}


}
