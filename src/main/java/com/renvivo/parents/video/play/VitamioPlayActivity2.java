/*
 * Plays one video, given by intent extras, in a VideoView with its own play/pause button, seek bar
 * and time labels, which ProgressHandler refreshes every 500 ms. When saving is allowed, playback
 * goes through the shared HTTP proxy cache, and the save button later copies the cached file to
 * external storage. At creation a fee check may start FeeHandler, which polls the position every
 * second and shows a payment dialog once playback passes 5 seconds. A press held over a second
 * opens a bottom menu that can send the video as a record through VideoController. isPalySate is
 * shared by the button, seek bar, onResume and both handlers.
 */
package com.renvivo.parents.video.play;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.http.RenvivoFileAsyncTask;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PaymentDialog;
import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VitamioPlayActivity2 extends BaseActivity implements View.OnTouchListener, MediaPlayer.OnCompletionListener, PaymentDialog.OnDialogLienter,
		View.OnLongClickListener, View.OnClickListener, RenvivoFileAsyncTask.DownProgressListener {

	/**
	 * FADE_OUT is a no-op in FeeHandler, and SHOW_PROGRESS is ProgressHandler's repeating tick;
	 * both handlers also use message 10 for their own purposes.
	 */
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;

	protected DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
	VideoView videoView;
	ImageView save;
	/**
	 * The default true is used when the extra is absent; the value picks proxy playback and
	 * whether the save button is shown.
	 */
	Boolean isSave = true;
	private ProgressBar progress_wait;
	ProgressHandler mProgressHandler;
	private String path = "";
	private String title;// 标题
	private Boolean isAddGrowing = false, isFee = false;
	/**
	 * Set to false after backFileSize reports success, so later save presses only show a tip.
	 */
	private boolean isClickSave = true;
	private ImageView share2;
	private String shareUrl;
	DynamicModel model;
	/**
	 * True only for a logged-in parent without service 0, a video published by someone else, and
	 * isFee set; save then shows the fee dialog and FeeHandler pauses playback after 5 s.
	 */
	public boolean isOpenAllFee = false;// 是否需要园信收费
	/**
	 * When true, the payment dialog buttons leave the player open instead of finishing the
	 * activity.
	 */
	boolean isVergeFee = false; //服务即将到期
	PaymentDialog pd;
	ImageButton playPauseBtn;
	SeekBar seekbar;
	TextView currentTime;
	TextView totalTime;
	private FeeHandler mFeeHandler;
	/**
	 * Time of the last ACTION_DOWN, compared on ACTION_UP/ACTION_CANCEL to detect a hold longer
	 * than 1000 ms.
	 */
	long longClick = 0;
	boolean isPause = false;
	/**
	 * Time of the last accepted or dropped click; a dropped click also resets it, so taps closer
	 * than a second apart keep being ignored.
	 */
	long clickTime = 0;
	boolean isPalySate = true;// true表示暂停，false表示播放
	/**
	 * While true, progress ticks neither overwrite the seek bar nor reschedule themselves.
	 */
	boolean mDragging = false;
	/**
	 * Refreshed on each tick by updateSate and read by stopEnd.
	 */
	int duration = 0;
	boolean isSaveWait= true;
	private VideoController mVideoController;

	/**
	 * Set only when isSave is true; onCompletion uses a non-null value to reload the proxy URL.
	 */
	HttpProxyCacheServer proxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_play2);

		videoView = (VideoView) findViewById(R.id.surface);
		playPauseBtn = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		playPauseBtn.setOnClickListener(this);
		currentTime = (TextView) findViewById(R.id.mediacontroller_time_current);
		totalTime = (TextView) findViewById(R.id.mediacontroller_time_total);
		seekbar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBarListener());

		videoView.setOnCompletionListener(this);

		progress_wait = (ProgressBar) findViewById(R.id.progress_wait);
		progress_wait.setVisibility(View.VISIBLE);
		mProgressHandler = new ProgressHandler();
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		title = intent.getStringExtra("title");
		shareUrl = intent.getStringExtra("shareUrl");
		model = (DynamicModel) intent.getParcelableExtra("model");
		isSave = intent.getBooleanExtra("isSave",isSave);
		isAddGrowing = intent.getBooleanExtra("isAddGrowing", isAddGrowing);
		isFee = intent.getBooleanExtra("isFee", isFee);
		intent.getStringExtra("shareUrl");

		// The seek bar max is the duration in milliseconds, so positions from getCurrentPosition
		// can be set as progress directly.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progress_wait.setVisibility(View.GONE);
				seekbar.setMax(videoView.getDuration());
			}
		});

		// An empty path finishes the activity before any source is set or fee check runs.
		if (TextUtils.isEmpty(path)) {
			Toast.makeText(this, "URL/path is null.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		//这边要进行进行判断，如果是本地的视频不能走缓存代理。
		if(isSave){
			// Playing through the proxy URL makes the proxy write the stream to its cache, which
			// is where the save button looks for the file.
			proxy= RenvivoAppction.getProxy(this);
			String proxyUrl = proxy.getProxyUrl(path);
			videoView.setVideoPath(proxyUrl);
		}else{
			videoView.setVideoPath(path);
		}
		videoView.requestFocus();
		videoView.setOnTouchListener(this);
		// Results of sendRecordVideo are delivered to mBasehandler.
		mVideoController = new VideoController(mDataInitConfig,mBasehandler);
		findViewById(R.id.top_left_image).setOnClickListener(this);
		save = (ImageView) findViewById(R.id.save);
		save.setOnClickListener(this);
		share2 = (ImageView) findViewById(R.id.share2);
		share2.setOnClickListener(this);
		if (!isSave)
			save.setVisibility(View.GONE);

		// b1 is true for a logged-in parent whose service 0 is not open; isOwn stays true when no
		// model was passed.
		boolean b1 = mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0);
		boolean isOwn = true;
		if (model != null) {
			if (!model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {// 如果不是自己发的微反馈的话，还是需要付费的
				isOwn = false;
			}
		}
		// Example: parent without service, video published by another user, isFee true, so fee
		// mode is on.
		if (b1 && !isOwn && isFee) {
			isOpenAllFee = true;
		}

		if (isOpenAllFee) {
			mFeeHandler = new FeeHandler();
			mFeeHandler.start();
		} else {
			// Reached only outside fee mode; it needs a parent login, isExpiredSoon(0) returning
			// false, and a model published by someone else, and it runs FeeHandler in warning
			// mode.
			if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)) {// 家长服务即将到期提示
				if (model != null && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {
					isVergeFee = true;
					mFeeHandler = new FeeHandler();
					mFeeHandler.start();
				}
			}
		}

		// Without a share URL the share button is hidden and its click handler also returns early.
		if (TextUtils.isEmpty(shareUrl)) {
			share2.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Uses the same gate as onTouch; it returns false in every case, so the event is never
		// consumed.
		boolean b1 = mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0);
		if (b1 && model != null && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {// 如果不是自己发的微反馈的话
			return false;
		}
		if (!TextUtils.isEmpty(path)) {
			boolean isShowDialog = false;
			// A menu is worth showing when a non-teacher may add a growth record, or when a share
			// URL exists.
			if ((isAddGrowing && !mDataInitConfig.isTeacher()) || !TextUtils.isEmpty(shareUrl)) {
				isShowDialog = true;
			}
			if (isShowDialog) {
				showMenuDialog(path);
			}
		}
		return false;
	}

	/**
	 * The share button in this dialog is always hidden, so only add-record and cancel act; both
	 * dismiss it.
	 */
	private void showMenuDialog(final String path1) {
		final Dialog dialog = new Dialog(this, R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_video_menu);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				// Sends a two-element list, the video path then its thumbnail URL, with request
				// code 814, after showing the wait dialog.
				if(id == R.id.add_record){
					showWaitDialog(null, false);
					List<String> listFilePath = new ArrayList<String>();
					listFilePath.add(path1);
					listFilePath.add(model.video.getThumburl());
					mVideoController.sendRecordVideo("", listFilePath, 814);
				}
				dialog.dismiss();
			}
		};
		Button cancel = (Button) window.findViewById(R.id.btnCancel);
		Button add = (Button) window.findViewById(R.id.add_record);
		// Hidden under the inverse of the condition that let add-record justify showing the menu.
		if (!isAddGrowing || mDataInitConfig.isTeacher()) {
			add.setVisibility(View.GONE);
		}
		Button share = (Button) window.findViewById(R.id.share);
		share.setVisibility(View.GONE);
		cancel.setOnClickListener(listener);
		add.setOnClickListener(listener);

		// Bottom gravity with the window animation makes it slide up as a bottom sheet.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0; // 设置水平位置
		wl.y = -1000; // 设置竖直位置
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);
		dialog.show();
	}

	// 支付窗口回调
	@Override
	public void OnBtnOkListener() {
		// In fee mode either dialog button closes the player; in warning mode playback stays
		// available.
		if (!isVergeFee) {// 非vg提前提示
			finish();
		}
	}

	// 取消
	@Override
	public void OnBtnCancelListener() {
		if (!isVergeFee) {// 非vg提前提示
			finish();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Long press is measured here rather than by the view: returns false only when a hold over
		// 1000 ms is refused by the fee gate, otherwise true so the VideoView consumes touches.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				longClick = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Example: down at t and up at t+1200 ms gives 1200 > 1000, so the menu path runs;
				// 900 ms does nothing.
				if (System.currentTimeMillis() - longClick > 1000) {// 判断长按事件
					boolean b1 = mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0);
					if (b1 && model != null && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId())) {// 如果不是自己发的微反馈的话
						return false;
					}
					boolean isShowDialog = false;
					if (!TextUtils.isEmpty(path)) {
						boolean b2 = (isAddGrowing && !mDataInitConfig.isTeacher()) || !TextUtils.isEmpty(shareUrl);
						if (b2) {
							isShowDialog = true;
						}
						if (isShowDialog) {
							showMenuDialog(path);
						}
					}
				}
				break;
		}
		return true;
	}

	/**
	 * 弹出园信收费提示
	 */
	public void showFee() {
		// A new dialog is built only when none exists or the previous one is closed, so repeated
		// calls do not stack dialogs.
		if (pd == null || !pd.isShowing()) {
			// The warning constructor is used in warning mode; otherwise the dialog carries the
			// service-fee tip text.
			if (isVergeFee) {// vg
				pd = new PaymentDialog(this, true);
			} else {
				pd = new PaymentDialog(this, RenvivoAppction.getApplication().getString(
						R.string.dynamic_information_service_tips));
			}

			pd.setOnDialglienter(this);
			pd.show();
		}
	}

	public void startPlay() {
		// Already playing means nothing to do; both branches finish by starting ticks and showing
		// the pause icon.
		if (videoView.isPlaying()) {
			return;
		}
		if (isPause) {
			isPause = false;
			videoView.resume();
			playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
			isPalySate = true;
		} else {
			videoView.start();
			playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
			isPalySate = false;
		}
		mProgressHandler.start();
		playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
	}

	public void stopPlay() {
		// Stops ticks too, so the seek bar stays where playback paused.
		videoView.pause();
		mProgressHandler.stop();
		playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
		isPalySate = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending fee runnable is removed before destroyPlay nulls videoView.
		if (mFeeHandler != null) {
			mFeeHandler.removeCallbacks(mFeeHandler);
		}
		destroyPlay();
	}

	@Override
	protected void onPause() {
		// Pauses without touching isPalySate, so onResume decides from the state the user last
		// chose.
		videoView.pause();
		isPause = false;
		playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void destroyPlay() {
		// After this the view and handler are null; FeeHandler.run checks videoView and
		// CopyVideoThread checks mProgressHandler for this reason.
		videoView.stopPlayback();
		videoView = null;
		mProgressHandler.stop();
		mProgressHandler = null;
	}

	@Override
	public void onClick(View v) {
		// Any click within 1000 ms of the previous one is dropped.
		if (System.currentTimeMillis() - clickTime < 1000) {

			clickTime = System.currentTimeMillis();
			return;
		} else {
			clickTime = System.currentTimeMillis();
			switch (v.getId()) {
			case R.id.top_left_image:
				onBackPressed();
				break;
			case R.id.mediacontroller_play_pause:
				if (isPalySate) {// isPalySate=true,停止状态
					startPlay();
				} else {
					stopPlay();
				}
				break;
			case R.id.save:
				MobclickAgent.onEvent(this, "sp_xz");
				// In fee mode saving is replaced by the payment dialog.
				if (isOpenAllFee) {
					showFee();
				} else {
					// 开始保存文件到 SD卡中，路径/Android/data/包名/cache/video-cache/视频名称
					if (isClickSave) {
						// 文件是否存在
						String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName()
								+ "/cache/video-cache";
						// If the proxy cache directory is absent, a tip is shown and message 10
						// asks VideoController to save from the path instead.
						File file = new File(path);
						if (!file.exists()) {
							ToastUtils.showLongToastSafe(R.string.saveing_tips);
							if (mProgressHandler != null) {
								mProgressHandler.sendEmptyMessage(10);
							}
							break;
						}
						// Uses this.path, the video path field, not the local cache directory; the
						// cached file is named by its MD5 plus ".mp4".
						String fileName = MD5.stringToMD5(this.path) + ".mp4";
						String pathVideo = path + "/" + fileName;
						File file1 = new File(pathVideo);
						if (file1.exists()) {
							String pathMyVideo = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PalmbabyParent/";
							File f = new File(pathMyVideo);
							if (!f.exists()) {
								f.mkdirs();
							}
							// CopyVideoThread takes the destination first and the source second.
							ThreadPoolManager.getInstance().execute(new CopyVideoThread(pathMyVideo, pathVideo));
						} else {
							ToastUtils.showLongToastSafe(R.string.saveing_tips);
							if (mProgressHandler != null) {
								mProgressHandler.sendEmptyMessage(10);
							}
							break;
						}
					} else {
						// After a successful save, further presses only show this tip.
						ToastUtils.showLongToastSafe(R.string.save_tips);
					}

				}
				break;
			case R.id.share2:
				if (TextUtils.isEmpty(shareUrl)) {
					return;
				}
				// Sharing needs a model with a video for the thumbnail and video URLs; otherwise
				// the click does nothing.
				if (model != null && model.video != null) {
					ShareDialogActivity.launch(this, 0, shareUrl, false, model.video.getThumburl(), model.video.getVideourl(), "",
							"", false);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void backFileSize(int result, File file) {
		if (result > 0) {
			isClickSave = false;
			ToastUtils.showLongToastSafe(RenvivoAppction.getApplication().getString(R.string.save_succeed_tips)
					+ file.getAbsolutePath());
		} else {
			ToastUtils.showLongToastSafe(R.string.save_error_tips);
			isClickSave = true;
			isSaveWait = true;
		}
	}

	/**
	 * Created in onCreate, so its messages run on the main thread and may touch the views.
	 */
	class ProgressHandler extends Handler {
		public volatile boolean isRun = true;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// A non-null return from saveVideoFile is shown as the existing file's path.
			case 10:// 点击保存按钮
				if(isSaveWait){
					isSaveWait = false;
				}
				String file = mVideoController.saveVideoFile(path,VitamioPlayActivity2.this);
				if(file != null){
					ToastUtils.showLongToastSafe(RenvivoAppction.getApplication().getString(R.string.file_exist_tips) + file);
				}
				break;
			case SHOW_PROGRESS:
				updateSate();
				// Each tick reschedules itself 500 ms later unless dragging; stop() removes the
				// pending tick.
				if (!mDragging) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 500);
				}
				break;
			}
		}

		public void start() {
			sendEmptyMessage(SHOW_PROGRESS);
		}

		public void stop() {
			removeMessages(SHOW_PROGRESS);
		}

		public void stopEnd() {
			seekbar.setProgress(duration);
			currentTime.setText(getTime(duration) + "");
			isPalySate = true;
			stop();
		}

		/**
		 * The labels and bar change only while the view is playing with a positive position and no
		 * drag.
		 */
		private void updateSate() {
			int currentTimePostion = videoView.getCurrentPosition();
			duration = videoView.getDuration();
			if (currentTimePostion > 0) {
				if (videoView.isPlaying()) {
					if (!mDragging) {// 没在拖动
						seekbar.setProgress(currentTimePostion);
						// Buffer percent is scaled to milliseconds: duration 60000 with 40%
						// buffered gives 24000.
						seekbar.setSecondaryProgress(duration * videoView.getBufferPercentage() / 100);
						currentTime.setText(getTime(currentTimePostion) + "");
						totalTime.setText(getTime(duration) + "");
					}
				}
			}

			// Adds a 50 ms margin so the bar snaps to the end near completion: position 59960 of
			// 60000 becomes 60010, so the bar is set to 60000.
			currentTimePostion += 50;
			if (currentTimePostion > duration) {// 播放完毕
				if (duration > 0) {
					seekbar.setProgress(duration);
					currentTime.setText(getTime(duration) + "");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// isPalySate starts true, so the first resume after onCreate starts playback.
		if (isPalySate) {
			startPlay();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == null) {
			return;
		}
		if (isPause) {
			return;
		}
		// With the proxy in use the proxy URL is set again and playback restarts from the start;
		// otherwise the same MediaPlayer is restarted, so the video loops.
		if (proxy != null) {
			// 重新接管源
			String proxyUrl = proxy.getProxyUrl(path);
			videoView.setVideoPath(proxyUrl);
			videoView.start();
		} else {

			mp.start();
		}
	}

	/**
	 * 计算时间格式
	 */
	public String getTime(long mSec) {
		// Example: 3725000 ms gives sec 3725 and ":05", minute 62 gives "02:05", hour 1 gives
		// "1:02:05"; 65000 ms gives "01:05" with no hour part.
		long sec = mSec / 1000;
		long s = sec % 60;
		String fS = "";
		if (s > 9) {
			fS += ":" + s;
		} else {
			fS += ":" + 0 + s;
		}
		long m = sec / 60;

		long mM = m % 60;
		String fM = "";
		if (mM > 9) {
			fM = mM + fS;
		} else {
			fM = 0 + "" + mM + fS;
		}

		long h = m / 60;
		if (h > 0) {
			return h + ":" + fM;
		} else {
			return fM;
		}
	}

	/**
	 * Acts as its own Runnable, posting itself every second; message 10 restarts polling and
	 * FADE_OUT does nothing.
	 */
	class FeeHandler extends Handler implements Runnable {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FADE_OUT:

				break;
			case 10:
				start();
				break;

			}
		}

		public void start() {
			postDelayed(this, 1000);
		}

		public void stop() {
			stopPlay();
			removeCallbacks(this);
		}

		@Override
		public void run() {
			// Keeps polling while the view is null instead of stopping.
			if (videoView == null) {
				start();
				return;
			}

			long currentTime = videoView.getCurrentPosition();
			// Example: at position 5200 ms the dialog is shown, and stop() pauses playback and
			// removes further polls.
			if (currentTime > 5000L) {
				showFee();
				stop();
			} else {
				start();
			}
		}

	}

	/**
	 * Progress values are milliseconds, because the max is set from the duration.
	 */
	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			if (fromUser) {
				long newposition = progress;
				currentTime.setText(getTime(newposition));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

			// Pausing and cancelling ticks keeps updates from fighting the drag.
			mDragging = true;
			videoView.pause();
			mProgressHandler.removeMessages(SHOW_PROGRESS);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			// Seeks, resumes playback and ticks, and marks the state as playing.
			mProgressHandler.removeMessages(SHOW_PROGRESS);
			videoView.seekTo(seekBar.getProgress());
			videoView.start();
			mDragging = false;
			mProgressHandler.sendEmptyMessage(SHOW_PROGRESS);
			playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
			isPalySate = false;
		}
	}


	/**
	 * 启动PlayActivity
	 * @param ctx 上下文
	 * @param path 影音路径
	 * @param cImgUrl 分享链接
	 * @param dynamic dynamic
	 * @param isAddGrowing 是否能添加成长记录
	 * @param isFee 是否要收费
	 * @param isSave 是否能保存
	 */
	public static void launch(Context ctx, String path, String cImgUrl,DynamicModel dynamic, Boolean isAddGrowing,Boolean isFee,
			Boolean isSave) {
		// Starts only when the network is up or the proxy already has this path cached; otherwise
		// shows the network error toast.
		if (NetworkConnected.isNetworkConnected(ctx) ||
				RenvivoAppction.getProxy(RenvivoAppction.getApplication()).isCached(path)) {
			Intent intent = new Intent(ctx, VitamioPlayActivity2.class);
			intent.putExtra("path", path);
			intent.putExtra("shareUrl", cImgUrl);
			intent.putExtra("model", dynamic);
			intent.putExtra("isAddGrowing", isAddGrowing);
			intent.putExtra("isFee", isFee);
			intent.putExtra("isSave", isSave);
			ctx.startActivity(intent);
		}else {
			ToastUtils.showShortToastSafe(R.string.net_error_tips);
		}
	}
	/**
	 * 不收费启动PlayActivity
	 * @param ctx 上下文
	 * @param path 影音路径
	 * @param cImgUrl 分享链接
	 * @param dynamic dynamic
	 * @param isAddGrowing 是否能添加成长记录
	 * @param isSave 是否能保存视频到本地
	 */
	public static void launch(Context ctx, String path, String cImgUrl,DynamicModel dynamic, Boolean isAddGrowing, Boolean isSave) {
		// Chains defaults: no fee here, then save allowed, then no model or growth record, then
		// the path used as the share URL.
		launch(ctx, path,cImgUrl,dynamic,isAddGrowing,false,isSave);
	}

	/**
	 * 能保存不收费视频
	 * @param ctx 上下文
	 * @param path 影音路径
	 * @param cImgUrl 分享链接
	 * @param dynamic dynamic
	 * @param isAddGrowing 是否能添加成长记录
	 */
	public static void launch(Context ctx, String path, String cImgUrl,DynamicModel dynamic, Boolean isAddGrowing) {
		launch(ctx, path,cImgUrl,dynamic,isAddGrowing,true);
	}

	/**
	 * 不添加成长记录的播放
	 * @param ctx 上下文
	 * @param path 影音路径
	 * @param cImgUrl 分享链接
	 */
	public static void launch(Context ctx, String path, String cImgUrl) {
		launch(ctx, path,cImgUrl,null,false);
	}
	/**
	 * 以影音路径作为分享链接播放
	 * @param ctx 上下文
	 * @param path 影音路径
	 */
	public static void launch(Context ctx, String path) {
		launch(ctx, path,path);
	}

	/**
	 * Handed to the thread pool and run there rather than started as its own thread.
	 */
	class CopyVideoThread extends Thread {
		private String pathSrc, pathDst;

		public CopyVideoThread(String pathDst, String pathSrc) {
			this.pathDst = pathDst;
			this.pathSrc = pathSrc;
		}

		@Override
		public void run() {
			// 复制后的文件路径
			String path = FileUtils.copyVideoFile(pathSrc, pathDst);
			// 复制成功
			if (!TextUtils.isEmpty(path)) {
				// The copy succeeded, so the toast is posted to the UI thread with the copied
				// file's path.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ToastUtils.showLongToastSafe(RenvivoAppction.getApplication().getString(R.string.save_succeed_tips)
								+ new File(path).getAbsoluteFile());
					}
				});
			} else {
				// On copy failure it falls back to message 10, which asks VideoController to save
				// the video.
				if (mProgressHandler != null) {
					mProgressHandler.sendEmptyMessage(10);
				}
			}
		}
	}

}
