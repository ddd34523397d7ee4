/*
 * Records video from the device camera in several segments, draws the recorded time as a segmented
 * bar, and merges the segments into one MP4 that is handed to IMVideoCompileActivity. Tapping the
 * start button switches between startRecord, which attaches a MediaRecorder to the unlocked camera
 * and starts a TimeCount, and stopRecord, which appends a VideoNewBean to list and drops a segment
 * shorter than VIDEO_TIME seconds. The timer's onTick shares now, old and the seekbar child views
 * with the delete button. The delete button removes the last segment and its bar views, then
 * recomputes recorder_time from the widths that remain. Confirming, or reaching the maximum
 * duration, runs createVideo, which checks the segment files, merges them, deletes the pieces and
 * calls registerVideo. onPause stops recording, releases the camera and discards every recorded
 * segment.
 */
package com.renvivo.parents.video.recorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.IMVideoCompileActivity;
import com.renvivo.parents.utils.log.ALog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IMRecorderActivity extends BActivity implements SurfaceHolder.Callback {

	private ImageView img_camera;
	private ImageView img_at_last;// 时间轴
	private ImageView img_shan;// 闪烁标记
	private ImageView img_delete;// 删除
	private ImageButton img_start;// 开始录
	private ImageView img_enter;// 下一步确认
	private ImageView img_back;// 左上角返回

	private LinearLayout linear_seekbar;// 时间轴
	private TextView time_count;

	/**
	 * VIDEO_TIME_END is the number of seconds the full screen width stands for on the seekbar, and
	 * VIDEO_LENGTH is the total recording budget in milliseconds. Both default to 60 s and are
	 * replaced only when the launching intent carries both extras.
	 */
	public int VIDEO_TIME_END = 60;
	public int VIDEO_LENGTH = 60 * 1000;

	/**
	 * Minimum length in seconds. stopRecord discards a segment shorter than 1000 * VIDEO_TIME ms,
	 * and confirming needs old to reach that sum.
	 */
	public static final int VIDEO_TIME = 2;// 需求录制时间 s
	private int width;
	private SurfaceView surfaceView;
	private SurfaceHolder mHolder;

	private Camera mCamera;
	private Camera.Parameters mParameters;
	private CamcorderProfile mProfile;
	private SharedPreferences mPreferences;

	private TimeCount timeCount;
	/**
	 * Set after a deletion has painted the previous segment yellow; the next start paints it green
	 * again.
	 */
	private boolean isOnclick = false;// 是否是上次删除后的录制
	/**
	 * now is the length in ms of the segment being recorded, updated on each tick. old is the sum
	 * of finished segments: it grows on each stop and shrinks on each deletion.
	 */
	private int now = 0;
	private int old = 0;
	private int even = 0;// 奇数0 偶数1

	/**
	 * Becomes true once old reaches 1000 * VIDEO_TIME ms. img_enter refuses to merge until then.
	 */
	private boolean isMeet = false;
	private int mCameraId = -1;

	/**
	 * Recorded segments in recording order, each holding its file path, length in ms and camera
	 * position. Deletion and clearList always act on the last entry.
	 */
	private ArrayList<VideoNewBean> list;
	private String Ppath = null;

	private VideoNewParentBean parent_bean;
	private VideoNewBean bean;

	private boolean isResult = false;// 是否一个视频返回需要结果
	private String resultAction = "";// 需要结果 带回的intent的参数resultAction
	private boolean isMaxDuration = false;// 是否录制达到最大时长

	private boolean isFromeSubmitJob; // 是否是布置作业界面来的Video录制

	private boolean isFromFlowerPage; // 是否是送花界面视频录制

	private MediaRecorder mMediaRecorder;

	/**
	 * Whole seconds shown in time_count, derived from seekbar widths rather than from old.
	 * startRecord also uses it to shrink the next segment's maximum duration.
	 */
	private int recorder_time = 0;// 已录制时间

	Camera.Size pictureSize = null;
	Camera.Size previewSize = null;

	private Camera.Parameters parameters = null;

	private PowerManager powerManager = null;
	private PowerManager.WakeLock wakeLock = null;

	private String vedioPath; // 普通录制视频地址
	private String videoPath_merge; // 一段视频合并后的地址

	@Override
	protected int getContentViewId() {
		// Ppath is set here because init builds the directory from it. The trailing slash lets
		// file names be appended directly.
		Ppath = Util.getVideoDir(this) + "/";
		return R.layout.activity_video_im;
	}

	@Override
	protected void findViews() {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the two calls must stay paired.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Renvivo:My Lock");
		img_camera = findViewById(R.id.video_new_img_right);
		surfaceView = findViewById(R.id.video_new_surfaceview);
		img_at_last = findViewById(R.id.video_new_img_time_atlast);
		img_shan = findViewById(R.id.video_new_img_time_start);
		img_delete = findViewById(R.id.video_new_img_delete);
		img_start = findViewById(R.id.video_new_img_start);
		img_enter = findViewById(R.id.video_new_img_enter);
		img_back = findViewById(R.id.video_new_img_back);
		linear_seekbar = findViewById(R.id.video_new_seekbar);
		linear_seekbar.setBackgroundResource(R.color.holo_red_light);
		time_count = findViewById(R.id.time_count);
		time_count.setText("0s");

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		// Makes the preview 4:3 tall and shifts it upward. With width 1080, the height is 1080 / 3
		// * 4 = 1440 and the top margin is -(1440 - 1080 - d), where d is 44dp in pixels.
		params.height = width / 3 * 4;
		params.topMargin = -(width / 3 * 4 - width - DisplayUtil.dip2px(this, 44));
		surfaceView.setLayoutParams(params);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) img_at_last.getLayoutParams();
		// Integer division, so with width 1080 and VIDEO_TIME_END 60 the marker sits at 1080 / 60
		// * 2 = 36 px, the 2-second minimum on the bar.
		params1.leftMargin = width / VIDEO_TIME_END * 2;
		img_at_last.setLayoutParams(params1);

		Intent intent = getIntent();
		// Both extras must be present; otherwise the 60 s defaults remain.
		if (intent.hasExtra("videoTime") && intent.hasExtra("videoLenght")) {
			int timeEnd = intent.getIntExtra("videoTime", 60);
			int videoLenght = intent.getIntExtra("videoLenght", 60 * 1000);
			VIDEO_TIME_END = timeEnd;
			VIDEO_LENGTH = videoLenght;
			params1.leftMargin = width / VIDEO_TIME_END * 2;
			img_at_last.setLayoutParams(params1);
		}
		isResult = intent.getBooleanExtra("isResult", false);
		isFromeSubmitJob = intent.getBooleanExtra("isFromeSubmitJob", false);
		isFromFlowerPage = intent.getBooleanExtra("isFromFlowerPage", false);
		resultAction = intent.getStringExtra("resultAction");
		// Any broadcast with this action closes the screen. The receiver is unregistered in
		// onDestroy.
		registerReceiver(finishReceiver, new IntentFilter("renvivo.video.finish"));
	}

	BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		wakeLock.acquire();
		// onPause released the camera, so on return it is reopened and the preview restarted on
		// the existing holder.
		if (mCamera == null) {
			mCamera = openCamera(getCameraId());
			if (mCamera != null) {
				mCamera.setDisplayOrientation(90);
				initCameraParameters();
				setStartPreview(mHolder);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		wakeLock.release();
		img_delete.setImageResource(R.drawable.edit_video_un);
		img_enter.setImageResource(R.drawable.record_ok_un);
		// stopRecord runs before releaseCamera because the recorder still uses the camera. delete
		// then throws away every segment, so leaving the screen loses the recording.
		stopRecord(false);
		releaseCamera();
		delete();
	}

	/**
	 * Returns all recording state to its starting values: it deletes the segment files, empties
	 * list and the bar, and resets the counters and the camera position to the back camera.
	 */
	private void delete() {
		now = 0;
		old = 0;
		even = 0;
		isOnclick = false;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				File file = new File(list.get(i).getPath());
				if (file.exists()) {
					file.delete();
				}
			}
			list.clear();
		}

		if (timeCount != null) {
			timeCount.cancel();
			// TimeCount.onFinish has an empty body, so only cancel stops the ticks.
			timeCount.onFinish();
		}

		if (linear_seekbar != null) {
			linear_seekbar.removeAllViewsInLayout();
			linear_seekbar.removeAllViews();
		}

		if (time_count != null) {
			time_count.setText("0s");
		}

		isMeet = false;
		cameraPosition = 1;
		// isResult is reread from the intent so that a reset keeps the launch mode.
		isResult = getIntent().getBooleanExtra("isResult", false);
		isMaxDuration = false;
		recorder_time = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runnable);
		unregisterReceiver(finishReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The segment list is carried inside parent_bean; onRestoreInstanceState reads it back
		// into list.
		parent_bean.setList(list);
		outState.putParcelable("parent_bean", parent_bean);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		parent_bean = savedInstanceState.getParcelable("parent_bean");
		list = parent_bean.getList();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void init() {
		// Starts the blinking marker at once. The runnable reschedules itself every 500 ms until
		// onDestroy removes it.
		handler.postDelayed(runnable, 0);// 立即开始执行
		even = 0;
		old = 0;
		File file = new File(Ppath);
		if (!file.exists()) {
			// mkdir creates only the last directory level, so the parent returned by
			// Util.getVideoDir must already exist.
			file.mkdir();
		}

		list = new ArrayList<>();
		parent_bean = new VideoNewParentBean();
		mHolder = surfaceView.getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The back camera is used first, so the HD profile chain is chosen here.
		// initCameraParameters and setStartPreview both need mProfile set.
		readVideoPreferences(true);

	}

	@Override
	protected void onStart() {
		super.onStart();
		int id = getCameraId();
		// onStart opens the camera on every start. If that succeeds, onResume sees mCamera
		// non-null and skips its own open and preview.
		mCamera = openCamera(id);
		if (mCamera != null) {
			mCamera.setDisplayOrientation(90);
			initCameraParameters();
		}
	}

	/**
	 * Returns null for a negative id or when Camera.open throws. mCameraId is recorded only on
	 * success, and surfaceChanged reads it.
	 */
	private Camera openCamera(int id) {
		if (id < 0) {
			return null;
		} else {
			try {
				Camera mCamera = Camera.open(id);
				mCameraId = id;
				return mCamera;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	// 查找后置摄像头
	private int getCameraId() {
		// Returns the index of the first back-facing camera, or -1 when there is none or the query
		// throws.
		int id = -1;
		try {
			int numberOfCameras = Camera.getNumberOfCameras();
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int i = 0; i < numberOfCameras; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					return i;
				}
			}
		} catch (Exception e) {
		}
		return id;
	}

	// 此动画持续执行
	private Handler handler = new Handler();
	/**
	 * Toggles the blinking marker between visible and gone on every run.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			if (img_shan.isShown()) {
				img_shan.setVisibility(View.GONE);
			} else {
				img_shan.setVisibility(View.VISIBLE);
			}
			handler.postDelayed(this, 500);// 每隔500毫秒执行
		}
	};

	/**
	 * 开始录与暂停键
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void widgetListener() {

		img_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				firstClickFlag = false;//点击了一次步录制按钮

				// Once the total limit has been reached, further taps are ignored until a segment
				// is deleted.
				if (isMaxDuration) {
					return;
				}

				// isRecorder true means idle, ready to start a new segment; false means a segment
				// is recording.
				if (isRecorder) {
					// 当前为start状态
					if (isOnclick) {
						// 用于删除后，将黄色置为绿色
						((ImageView) linear_seekbar.getChildAt(linear_seekbar.getChildCount() - 2)).setBackgroundColor(getResources().getColor(R.color.font_green));
					}
					even = 1;
					img_delete.setImageResource(R.drawable.edit_video_un);
					img_enter.setImageResource(R.drawable.record_ok_un);
					img_delete.setVisibility(View.VISIBLE);
					img_enter.setVisibility(View.VISIBLE);
					img_camera.setVisibility(View.GONE);
					img_start.setImageResource(R.drawable.recorder_stop);
					// The green view is added before startRecord so that the first onTick finds it
					// as the last child and widens it.
					addView_Red();
					// 需要时间
					startRecord();

					isRecorder = false;
					isVideoing = !isVideoing;
				} else {

					// 当前为stop状态
					old += now;
					// The finished segment's length joins the total. For example, old 1500 plus
					// now 900 gives 2400, which meets the 2000 ms minimum.
					if ((old >= (1000 * VIDEO_TIME))) {
						isMeet = true;
					}
					if (timeCount != null) {
						timeCount.cancel();
					}
					// The black divider follows the green segment; these two views form the pair
					// that deletion removes.
					addView_black();
					img_delete.setImageResource(R.drawable.edit_video);
					// 需要取消是时间
					stopRecord(true);
					// Passing true makes a too-short segment show the toast and reset the time
					// label when clearList drops it.
					isVideoing = !isVideoing;
					isRecorder = true;

				}
			}
		});

		/**
		 * 撤销 删除一段视频
		 */
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isOnclick = false;
				// Deletion is refused while a segment is recording.
				if (!isRecorder) {// 视频录制过程中
					return;
				}

				// firstClickFlag stays true until the start button is pressed once.
				if (!firstClickFlag) {
					if (isVideoing) {
						if (linear_seekbar.getChildCount() > 1) {
							// Removes the last divider and then the last segment view.
							linear_seekbar.removeViewAt(linear_seekbar.getChildCount() - 1);
							linear_seekbar.removeViewAt(linear_seekbar.getChildCount() - 1);
						}
						if (list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								File file = new File(list.get(list.size() - 1).getPath());
								if (file.exists()) {
									file.delete();
								}
							}

							// The deleted segment's length is taken off the total, and isMeet
							// drops if the total falls below the minimum.
							old -= list.get(list.size() - 1).getTime();
							list.remove(list.size() - 1);
							if (old < (1000 * VIDEO_TIME)) {
								isMeet = false;
							}
							if (list.size() <= 0) {
								img_delete.setImageResource(R.drawable.edit_video_un);
								img_enter.setImageResource(R.drawable.record_ok_un);
								img_camera.setVisibility(View.VISIBLE);
							}

							// Freeing time allows recording again after the maximum was reached.
							isMaxDuration = false;
						}
						// Sums the widths of the views tagged 1, which onTick sets on segment
						// views only, so dividers are not counted.
						int x = 0;
						for (int i = 0; i < linear_seekbar.getChildCount(); i++) {
							ImageView image = (ImageView) linear_seekbar.getChildAt(i);
							if (image.getTag() != null) {
								if (Integer.valueOf(image.getTag() + "") == 1) {
									x += image.getLayoutParams().width;
								}
							}
						}

						if (linear_seekbar.getChildCount() == 0) {
							recorder_time = 0;
							time_count.setText(recorder_time + "s");
						} else {
							// Pixels are converted back to seconds. With width 1080 and
							// VIDEO_TIME_END 60 there are 18 px per second, so 144 px gives 144 /
							// 18 + 1 = 9 s.
							recorder_time = (int) (x / ((float) width / VIDEO_TIME_END) + 1);
							time_count.setText(recorder_time + "s");
						}

						// 上次删除后的录制
						if (linear_seekbar.getChildCount() > 1) {
							// Paints the new last segment yellow to mark it as the next one to
							// delete.
							isOnclick = true;
							((ImageView) linear_seekbar.getChildAt(linear_seekbar.getChildCount() - 2)).setBackgroundColor(getResources().getColor(R.color.bg_yellow));
						}
					} else {
						Log.e("even", "2222222222222");
					}
				} else {
					Log.e("even", "2222222222222");
				}
			}
		});

		/**
		 * 切换前置和后置
		 */
		img_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchCamera();
			}
		});

		/**
		 * 确认视频
		 */
		img_enter.setOnClickListener(new View.OnClickListener() {
			long start = 0;

			@Override
			public void onClick(View v) {
				// A tap within 3000 ms of the last accepted tap is ignored. The start time lives
				// in this listener instance.
				if ((System.currentTimeMillis() - start) < 3000) {
					return;
				} else {
					start = System.currentTimeMillis();
				}
				if (!isRecorder) {// 视频录制过程中
					return;
				}

				// Merging only runs after at least 1000 * VIDEO_TIME ms in total has been kept.
				if (isMeet) {
					createVideo();
				} else {
					Toast.makeText(IMRecorderActivity.this, getString(R.string.video_record_time_less), 1).show();
				}
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		surfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the preview re-applies continuous video focus, or auto focus when that
				// is unsupported.
				if (mParameters != null && mCamera != null) {
					if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
						mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					} else {
						mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					}
					try {
						mCamera.setParameters(mParameters);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public void back() {
		// When idle with no segments it closes at once; otherwise it asks before discarding.
		if (isRecorder) {
			if (list != null && list.size() > 0) {
				exitVideoNewDialog();
			} else {
				finish();
			}
		} else {
			exitVideoNewDialog();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs before the dialog check.
		super.onBackPressed();
		if (isRecorder) {
			if (list != null && list.size() > 0) {
				exitVideoNewDialog();
			} else {
				finish();
			}
		} else {
			exitVideoNewDialog();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void createVideo() {// 视频合成 ok
		// The start button is disabled during merging and re-enabled when validation or merging
		// fails.
		img_start.setClickable(false);

		int size = list.size();
		String[] paths = new String[size];
		videoPath_merge = Ppath + System.currentTimeMillis() + ".mp4";
		String filter_error = "";
		int filter_index = 0;

		//校验剪辑文件
		for (int i = 0; i < size; i++) {
			String sourceFile = list.get(i).getPath();
			boolean error = false;

			if (TextUtils.isEmpty(sourceFile)) {
				error = true;
				filter_error += "Empty \n";
			} else if (new File(sourceFile).exists() == false) {
				error = true;
				filter_error += "no exists " + sourceFile + "\n";
			} else if (new File(sourceFile).length() == 0) {
				error = true;
				filter_error += "file length 0 " + sourceFile + "\n";
			}

			if (error) {
				continue;
			}

			paths[i] = list.get(i).getPath();
			filter_index++;
		}

		// A single bad segment aborts the merge, and no file is deleted.
		if (size != filter_index) {
			img_start.setClickable(true);
			Toast.makeText(IMRecorderActivity.this, getString(R.string.video_record_error), Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// After merging, the pieces are deleted from the end of the list so that remove(i)
			// never shifts an index still to be visited.
			FUckTest.appendVideo(paths, videoPath_merge);
			// 将小视频删除掉，只传大视频
			for (int i = size - 1; i >= 0; i--) {
				File file = new File(list.get(i).getPath());
				if (file.exists()) {
					file.delete();
				}
				list.remove(i);// 将分段数据删除，不为被误用。
			}

			registerVideo();// 加到相册中

		} catch (IOException e) {
			e.printStackTrace();
			img_start.setClickable(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// Only the first ACTION_DOWN acts. Returning true for every back-key event consumes it
			// here, so the default handling does not run.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

				if (isRecorder) {
					if (list != null && list.size() > 0) {
						exitVideoNewDialog();
					} else {
						releaseCamera();
						finish();
					}
				} else {
					exitVideoNewDialog();
				}

			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void exitVideoNewDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.video_record_abandon));
		builder.setTitle(getString(R.string.warm_prompt));
		builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming deletes the segment files and closes the screen.
				for (int i = 0; i < list.size(); i++) {
					File file = new File(list.get(i).getPath());
					if (file.exists()) {
						file.delete();
					}
				}
				finish();
			}
		});
		builder.create().show();
	}

	/**
	 * 0 means front camera, 1 means back camera. startRecord picks the orientation hint from this
	 * value, and stopRecord stores it in each segment.
	 */
	private int cameraPosition = 1; // 0是前置 1是后置

	@SuppressLint("NewApi")
	private void switchCamera() {

		Camera.CameraInfo info = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();

		// Looks for the first camera facing the other way, switches to it and breaks out of the
		// loop.
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (cameraPosition == 1) {
				// 现在是后置，变更为前置
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {

					if (mParameters != null) {
						// The torch is turned off on the old camera before it is released.
						if (mParameters.getFlashMode() != null && mParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {// 如果是开启状态需要关闭
							mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						}

						try {
							if (mCamera != null) {
								mCamera.setParameters(mParameters);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The old camera must be released before another one is opened.
					releaseCamera();
					mCamera = openCamera(i);
					mCamera.setDisplayOrientation(90);
					setStartPreview(mHolder);
					cameraPosition = 0;
					try {
						// The front camera uses the 480P profile with 1 Mbit/s. An exception here
						// still ends the loop.
						readVideoPreferences(false);
						initCameraParameters();
						break;
					} catch (Exception e) {
						break;
					}
				}
			} else {
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {

					releaseCamera();
					mCamera = openCamera(i);
					mCamera.setDisplayOrientation(90);
					setStartPreview(mHolder);
					cameraPosition = 1;
					try {
						readVideoPreferences(true);
						initCameraParameters();
						break;
					} catch (Exception e) {
						break;
					}
				}
			}
		}
	}

	private void initCameraParameters() {
		// Applies mProfile's frame size and frame rate, a focus mode, and the stored white balance
		// and color effect. If no profile was obtained it returns before changing anything.
		mParameters = mCamera.getParameters();
		if (mParameters == null)
			return;
		if (mProfile == null)
			return;
		mParameters.setPreviewSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
		mParameters.setPreviewFrameRate(mProfile.videoFrameRate);

		if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		} else {
			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		// Values from preferences are applied only when the camera lists them as supported.
		String whiteBalance = mPreferences.getString("pref_camera_whitebalance_key", "auto");
		if (isSupported(whiteBalance, mParameters.getSupportedWhiteBalance())) {
			mParameters.setWhiteBalance(whiteBalance);
		}

		String colorEffect = mPreferences.getString("pref_camera_coloreffect_key", "none");
		if (isSupported(colorEffect, mParameters.getSupportedColorEffects())) {
			mParameters.setColorEffect(colorEffect);
		}
		try {
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private void startRecord() {
		// 开始录
		try {
			bean = new VideoNewBean();
			// Each segment gets its own file named by the current time in ms inside Ppath.
			vedioPath = Ppath + System.currentTimeMillis() + ".mp4";
			bean.setPath(vedioPath);

			// The camera must be unlocked before MediaRecorder can use it.
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setProfile(mProfile);
			// The remaining budget is used. For example, 60000 - 9 * 1000 = 51000 ms when 9 s are
			// shown.
			mMediaRecorder.setMaxDuration(VIDEO_LENGTH - (recorder_time * 1000)); // 设置最大录制时间
			mMediaRecorder.setOutputFile(vedioPath);
			mMediaRecorder.setPreviewDisplay(mHolder.getSurface());

			// Rotates the stored video: 90 degrees for the back camera and 270 degrees for the
			// front camera.
			if (Build.VERSION.SDK_INT >= 9) {
				if (cameraPosition == 1) {
					mMediaRecorder.setOrientationHint(90);
				} else if (cameraPosition == 0) {
					mMediaRecorder.setOrientationHint(270);
				}
			}
			mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					// Reaching the limit stops the segment and merges straight away, without the
					// confirm button.
					if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
						//此处为手机录制达到最大录制时长的处理
						stopRecord(false);
						isMaxDuration = true;
						createVideo();
						// 视频合成方法调用

					}
				}
			});
			//error回调
			mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
				@Override
				public void onError(MediaRecorder mediarecorder, int what, int extra) {
					recodError();
				}
			});
			// prepare must succeed before start. Any exception from setup ends in recodError.
			mMediaRecorder.prepare();
			mMediaRecorder.start();

			// The timer runs for the remaining budget, VIDEO_LENGTH - old, so onTick can derive
			// elapsed time. At 55000 ms with 52000 ms left, now is 60000 - 52000 - 5000 = 3000.
			timeCount = new TimeCount(VIDEO_LENGTH - old, 1000);
			timeCount.start();

		} catch (IllegalStateException e) {
			e.printStackTrace();
			recodError();
		} catch (IOException e) {
			e.printStackTrace();
			recodError();
		}catch (RuntimeException e) {
			e.printStackTrace();
			recodError();
		}
	}

	/**
	 * Detaches and frees the recorder, then shows a dialog whose OK button releases the camera and
	 * closes the screen.
	 */
	private void recodError(){
		isRecorder = true;
		if(mMediaRecorder != null){
			mMediaRecorder.setOnInfoListener(null);
			mMediaRecorder.setOnErrorListener(null);
			mMediaRecorder.setPreviewDisplay(null);
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.facility_not_support_video_record));
		builder.setTitle(getString(R.string.error));
		builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				releaseCamera();
				finish();
			}
		});
		builder.create().show();
	}

	private boolean isRecorder = true;// true为start状态，false为stop状态
	private boolean isVideoing = true;
	private boolean firstClickFlag = true;

	/**
	 * Stores now and the camera position in the current bean and appends it to list, then stops
	 * and frees the recorder.
	 */
	private void stopRecord(boolean delete) {

		isRecorder = true;

		img_start.setImageResource(R.drawable.recorder_start);
		img_enter.setImageResource(R.drawable.record_ok);
		if (bean != null) {
			if (list != null && list.size() > 0) {
				bean.setTime(now);
			} else {
				bean.setTime(now);
			}
			bean.setCameraPosition(cameraPosition);

			if (list != null) {
				list.add(bean);
			}
		}

		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder.setPreviewDisplay(null);
				mMediaRecorder.stop();
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
				// A segment shorter than 1000 * VIDEO_TIME ms is removed again by clearList.
				if (now < (1000 * VIDEO_TIME)) {
					clearList(delete);
				}
			} catch (Exception e) {
				// MediaRecorder.stop throws when no valid data was recorded. That segment is then
				// always cleared.
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder = null;
				clearList(delete);
			}
		}
	}

	/**
	 * Drops the last segment: its two bar views, its file and its list entry. The toast and label
	 * reset appear only when delete is true.
	 */
	private void clearList(boolean delete) {
		if (delete) {
			time_count.setText("0s");
			img_delete.setImageResource(R.drawable.edit_video_un);
			Toast.makeText(IMRecorderActivity.this, getString(R.string.video_record_time_less2), 1).show();
		}
		if (linear_seekbar.getChildCount() > 1) {
			linear_seekbar.removeViewAt(linear_seekbar.getChildCount() - 1);
			linear_seekbar.removeViewAt(linear_seekbar.getChildCount() - 1);
		}
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				File file = new File(list.get(list.size() - 1).getPath());
				if (file.exists()) {
					file.delete();
				}
			}
			list.remove(list.size() - 1);
			if (list.size() <= 0) {
				img_delete.setVisibility(View.VISIBLE);
				img_enter.setImageResource(R.drawable.record_ok_un);
				img_camera.setVisibility(View.VISIBLE);
			}
		}
	}

	/*
	 * 计时器
	 */
	private class TimeCount extends CountDownTimer {

		/**
		 * Counts down the remaining budget once per second; only onTick does work.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			ALog.e("TimeCount>>>>", millisInFuture + "::" + countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			// now is the elapsed time of the current segment, because the timer was created with
			// VIDEO_LENGTH - old.
			now = (int) (VIDEO_LENGTH - (millisUntilFinished) - old);
			ALog.e("onTick", "now :" + now + ",millisUntilFinished:" + millisUntilFinished);
			// The confirm button is enabled once the total, or the first segment, passes 2000 ms.
			if (old > 0) {
				if (old > 2000) {
					img_enter.setEnabled(true);
				}
			} else if (old == 0) {
				if (now > 2000) {
					img_enter.setEnabled(true);
				}
			}

			//将画板和画板长度设置进去
			if (linear_seekbar.getChildCount() > 0) {

				ImageView lastView = (ImageView) linear_seekbar.getChildAt(linear_seekbar.getChildCount() - 1);
				lastView.setTag(1);

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lastView.getLayoutParams();
				// Width is seconds times pixels per second. Here 3000 ms at 18 px/s gives 54 px.
				params.width = (int) (((float) now / 1000) * ((float) width / VIDEO_TIME_END));
				lastView.setLayoutParams(params);
			}

			int x = 0;
			for (int i = 0; i < linear_seekbar.getChildCount(); i++) {
				ImageView image = (ImageView) linear_seekbar.getChildAt(i);
				if (image.getTag() != null) {
					if (Integer.valueOf(image.getTag() + "") == 1) {
						x += image.getLayoutParams().width;
					}
				}
			}

			// The +1 rounds up a partial second. Previous 90 px plus 54 px gives 144 / 18 + 1 = 9
			// s.
			recorder_time = (int) (x / ((float) width / VIDEO_TIME_END) + 1);
			time_count.setText(recorder_time + "s");
		}
	}

	private static boolean isSupported(String value, List<String> supported) {
		// A null list counts as unsupported.
		return supported == null ? false : supported.indexOf(value) >= 0;
	}

	private void readVideoPreferences(boolean isEncoingHD) {

		// HD tries 1080P at 3 * 1024 * 1024 bit/s, then 480P, HIGH and LOW at 750 * 1024 bit/s,
		// moving to the next quality whenever a step throws. All of them use H.264, AAC and
		// MPEG-4.
		if (isEncoingHD) {
			try {
				mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
				mProfile.videoBitRate = 3 * 1024 * 1024;
				mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
				mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
				mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
					mProfile.videoBitRate = 750 * 1024;
					mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
					mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
					mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
				} catch (Exception e1) {
					try {
						mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
						mProfile.videoBitRate = 750 * 1024;
						mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
						mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
						mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
					} catch (Exception e2) {
						try {
							mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
							mProfile.videoBitRate = 750 * 1024;
							mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
							mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
							mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
						} catch (Exception e3) {
							e3.printStackTrace();
						}
					}
				}
			}
		} else {
			try {
				// If this throws, mProfile keeps its previous value.
				mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
				mProfile.videoBitRate = 1024 * 1024;
				mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
				mProfile.audioCodec = MediaRecorder.AudioEncoder.AAC;
				mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
			} catch (Exception e) {
			}
		}
	}

	/*
	 * 添加模拟滚动条的控件 黄色区域（删除段）、绿色区域 （已录制的段）、黑色区域（时间竖线）
	 */
	private void addView_Red() {
		// A 1 dp green segment that onTick widens while recording.
		ImageView image = new ImageView(this);
		image.setBackgroundColor(getResources().getColor(R.color.font_green));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 1), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(params);
		linear_seekbar.addView(image);
	}

	/**
	 * A fixed 2 dp black divider added on each stop.
	 */
	private void addView_black() {
		ImageView image = new ImageView(this);
		image.setBackgroundColor(Color.BLACK);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 2), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(params);
		linear_seekbar.addView(image);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 动态监测是否有拍摄权限
		boolean result = getPackageManager().checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED;
		if (result) {
			setStartPreview(holder);
		} else {
			recodError();
		}
	}

	private int w = 0, h = 0;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

		// Sizes the surface only once, while w and h are still 0, and only after setStartPreview
		// has chosen previewSize.
		if ((w == 0 || h == 0) && previewSize != null && mCameraId >= 0) {
			double ww = previewSize.width;
			double hh = previewSize.height;

			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(mCameraId, info);
			int mCameraDisplayOrientation = info.orientation;

			// The camera's mounting angle decides the orientation. With angle 90, a portrait
			// surface 1080 wide and a 1920x1080 preview, w = 1080 and h = 1080 * 1920 / 1080 =
			// 1920.
			if (mCameraDisplayOrientation == 0) {
				if (width > height) {
					// 横向
					w = width;
					h = (int) (width * (hh / ww));
				} else {
					w = (int) (height * (ww / hh));
					h = height;
				}
			} else {
				if (width > height) {
					// 横向
					w = (int) (height * (hh / ww));
					h = height;
				} else {
					w = width;
					h = (int) (width * (ww / hh));
				}
			}

			ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
			params.width = w;
			params.height = h;
			surfaceView.setLayoutParams(params);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	// 开启预览
	private void setStartPreview(SurfaceHolder holder) {

		// Does nothing without a camera. It needs mProfile, whose frame size picks the preview
		// size.
		try {
			if (mCamera == null) {
				return;
			}

			parameters = mCamera.getParameters();

			parameters.setPictureFormat(ImageFormat.JPEG);

			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { //
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 1连续对焦
			}

			if (pictureSize == null) {
				pictureSize = getCurrentScreenSize(parameters.getSupportedPictureSizes(), 640, 480);
			}

			if (pictureSize != null) {
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
			}
			previewSize = getCurrentScreenSize(parameters.getSupportedPreviewSizes(), mProfile.videoFrameWidth, mProfile.videoFrameHeight);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			parameters.setPictureFormat(PixelFormat.JPEG);
			parameters.setJpegQuality(80);// 设置照片质量
			parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
			try {
				mCamera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
		}
	}

	/**
	 * 获取当前设备最适合的分辨率
	 */
	public static Camera.Size getCurrentScreenSize(List<Camera.Size> sizes, int w, int h) {
		// First looks for a size whose aspect ratio is within 0.1 of w/h and whose height is
		// closest to h. For 640x480, a 4:3 list containing 800x600 and 640x480 yields 640x480.
		Camera.Size resultSize = null;
		double wanted = (double) w / h;

		if (sizes == null) {
			return null;
		}

		double minHDiff = Double.MAX_VALUE;
		double hDiff = 0;

		for (Camera.Size size : sizes) {
			if (Math.abs(((double) size.width / size.height) - wanted) <= 0.1) {
				hDiff = Math.abs(size.height - h);
				if (hDiff < minHDiff) {
					minHDiff = hDiff;
					resultSize = size;
				}
			}
		}

		// If no size has a close aspect ratio, the nearest height wins regardless of shape. The
		// result is null only for a null or empty list.
		if (resultSize == null) {
			minHDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - h) < minHDiff) {
					minHDiff = Math.abs(size.height - h);
					resultSize = size;
				}
			}
		}

		return resultSize;
	}

	private void releaseCamera() {
		// Safe to call repeatedly: after the first call mCamera is null and it does nothing.
		if (mCamera != null) {
			// 很重要的一点，不然会出现第二次不能正常显示预览
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			// Clearing mCameraId makes surfaceChanged skip its sizing until a camera is opened
			// again.
			mCameraId = -1;
			mCamera = null;
		}
	}

	/**
	 * The launch helpers differ only in the extras that findViews reads.
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, IMRecorderActivity.class));
	}

	public static void launch(Context context, boolean isFromFlowerPage) {
		Intent intent = new Intent(context, IMRecorderActivity.class);
		intent.putExtra("isFromFlowerPage", isFromFlowerPage);
		context.startActivity(intent);
	}

	public static void launch(Context context, int timeEnd, int videoLenght, boolean isFromeSubmitJob) {
		Intent intent = new Intent(context, IMRecorderActivity.class);
		intent.putExtra("videoTime", timeEnd);
		intent.putExtra("videoLenght", videoLenght);
		intent.putExtra("isFromeSubmitJob", isFromeSubmitJob);
		context.startActivity(intent);
	}

	/**
	 * Uses a plain startActivity. The result action is passed on to IMVideoCompileActivity in
	 * registerVideo.
	 */
	public static void launchForResult(Context context, String resultAction) {
		Intent intent = new Intent(context, IMRecorderActivity.class);
		intent.putExtra("isResult", true);
		intent.putExtra("resultAction", resultAction);
		context.startActivity(intent);
	}

	/**
	 * Inserts the merged file into the external video table using values built by Util.
	 * Util.videoContentValues is cleared even when the insert fails.
	 */
	private void registerVideo() {
		Uri videoTable = Uri.parse("content://media/external/video/media");
		ContentValues values = Util.createFinalPath(this, videoPath_merge, now);
		try {
			getContentResolver().insert(videoTable, values);
		} catch (Throwable ex) {
			vedioPath = null;
			ex.printStackTrace();
		} finally {
			Util.videoContentValues = null;
		}
		// The IMVideoCompileActivity.launch overload depends on the entry point. This screen
		// always finishes afterwards.
		if(!isFromeSubmitJob){
			if(isFromFlowerPage){
				IMVideoCompileActivity.launch(this, videoPath_merge, false, true, isResult, resultAction,false,true);
				finish();
			} else {
				IMVideoCompileActivity.launch(this, videoPath_merge, false, true, isResult, resultAction);
				finish();
			}
		} else {
			IMVideoCompileActivity.launch(this, videoPath_merge, false, true, isResult, resultAction,true);
			finish();
		}
	}

}
