/*
 * Plays one video from a path or URL passed in the launching Intent, with a custom play/pause
 * button, seek bar and time labels in place of a stock media controller. When the save flag is
 * set, playback goes through the app's caching proxy, and the Save button either copies the
 * already cached file to public storage or asks the controller to download it. A long press opens
 * a menu for adding the video to a record or sharing it. For some parent logins, a fee timer lets
 * playback run about five seconds and then pauses it behind a payment dialog. The ProgressHandler
 * drives the UI refresh and the download requests, the FeeHandler drives the paywall, and both
 * read the shared VideoView and flag fields.
 */
package com.renvivo.parents.video.play;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BaseActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.http.RenvivoFileAsyncTask.DownProgressListener;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PaymentDialog;
import com.renvivo.parents.view.PaymentDialog.OnDialogLienter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated


public class VitamioPlayActivity extends BaseActivity implements 
		                                                         OnTouchListener, OnCompletionListener, OnDialogLienter, OnLongClickListener,
		                                                         OnClickListener, DownProgressListener
{
	/**
	 * Set to null in destroyPlay, so code that runs later must not assume it is still there.
	 */
	VideoView videoView;

	ImageButton playPauseBtn;
	SeekBar seekbar;
	TextView currentTime;
	TextView totalTime;

	/**
	 * Refreshes the seek bar every 500 ms while playing, and its message 10 starts a download of
	 * the video for saving.
	 */
	ProgressHandler mProgressHandler;
	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;

	ImageView save;
	PaymentDialog pd;
	DynamicModel model;
	private ImageView shareVideo;
	private boolean isShowTopShareBtn;

	/**
	 * Holds the login state that every fee and menu check in this class reads.
	 */
	protected DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();

	private FeeHandler mFeeHandler;
	/**
	 * When true, playback uses the caching proxy and the Save button stays visible.
	 */
	Boolean isSave = true;
    /**
     * Non-null only in save mode, and onCompletion uses that to decide how to restart the video.
     */
    HttpProxyCacheServer proxy;

	private String path = "";

	private Boolean isAddGrowing = false;
	private Boolean isFee = false;

	/**
	 * Set to false once a download reports a non-empty file, so later Save taps only report that
	 * the video is already saved.
	 */
	private boolean isClickSave = true;

	/**
	 * When true, Save opens the payment dialog and the fee timer pauses playback after about five
	 * seconds.
	 */
	public boolean isOpenAllFee = false;

	private String shareUrl;
	private String sharethumb;
	private String title;

	private VideoController mVideoController;

	private ProgressBar progress_wait;
	/**
	 * Extras are read after the views are bound. The empty-path check comes before any
	 * setVideoPath call, and the fee timer is started last, once the model and flags are known.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_play);

		videoView = (VideoView) this.findViewById(R.id.surface);
		playPauseBtn = (ImageButton) this.findViewById(R.id.mediacontroller_play_pause);
		playPauseBtn.setOnClickListener(this);
		currentTime = (TextView) this.findViewById(R.id.mediacontroller_time_current);
		totalTime = (TextView) this.findViewById(R.id.mediacontroller_time_total);
		seekbar = (SeekBar) this.findViewById(R.id.mediacontroller_seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBarListener());
		videoView.setOnCompletionListener(this);
		progress_wait=(ProgressBar)findViewById(R.id.progress_wait);
		progress_wait.setVisibility(View.VISIBLE);
		mProgressHandler = new ProgressHandler();

		Intent onCreate = getIntent();

		path = onCreate.getStringExtra("path");
		title = onCreate.getStringExtra("title");
		shareUrl = onCreate.getStringExtra("shareUrl");
		sharethumb = onCreate.getStringExtra("sharethumb");
		model = onCreate.getParcelableExtra("model");
		isSave = onCreate.getBooleanExtra("isSave", isSave);
		isAddGrowing = onCreate.getBooleanExtra("isAddGrowing", isAddGrowing);
		isFee = onCreate.getBooleanExtra("isFee", isFee);
		isShowTopShareBtn = onCreate.getBooleanExtra("isShowTopShareBtn",false);
		videoView.setOnPreparedListener(new OnPreparedListener()
		{
			
			@Override
			public void onPrepared(MediaPlayer mp)
			{

				progress_wait.setVisibility(View.GONE);
				// The seek bar range is the duration in milliseconds, so its progress values can
				// go straight to seekTo.
				seekbar.setMax(videoView.getDuration());

			}
		});

		if (TextUtils.isEmpty(path)) {
			Toast.makeText(this, "URL/path is null.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		if (isSave)
		{
             // Routes playback through the local proxy, so the file lands in the cache that the
             // Save button looks in later.
             proxy = RenvivoAppction.getProxy(this);
             String proxyUrl = proxy.getProxyUrl(path);
			videoView.setVideoPath(proxyUrl);
		}
		else
		{
			videoView.setVideoPath(path);
		}

		videoView.requestFocus();

		// 初始化控制器
		videoView.setOnTouchListener(this);
		mVideoController = new VideoController(mDataInitConfig, mBasehandler);

		findViewById(R.id.top_left_image).setOnClickListener(this);
		save = (ImageView) findViewById(R.id.save);
		shareVideo = (ImageView) findViewById(R.id.share_video);
		if(isShowTopShareBtn)
		{
			shareVideo.setVisibility(View.VISIBLE);
			shareVideo.setOnClickListener(this);
		}else
		{
			shareVideo.setVisibility(View.GONE);
		}
		save.setOnClickListener(this);

		if (!isSave)
		{
			save.setVisibility(View.GONE);
		}
		// A parent whose service 0 is not open counts as a paying-tier candidate. Combined with a
		// video published by someone else and the isFee extra, this turns on the full paywall.
		boolean isSaasParent = (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0));

		// With a null model this is false, so launches without a model never get the full paywall.
		boolean isNewVideo = model == null ? false : (!model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()));

		if (isSaasParent && isNewVideo && isFee)
		{
			isOpenAllFee = true;
		}
		if (isOpenAllFee)
		{
			mFeeHandler = new FeeHandler();
			mFeeHandler.start();
		}
		else
		{
			// Second fee mode: a parent whose service 0 is not about to expire still gets the
			// timer when the video is someone else's. isVergeFee then keeps the payment dialog's
			// buttons from closing the screen.
			if (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isExpiredSoon(0)) // 判断是否过期
			{
				boolean isSelf = (model == null ? false : !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()));
				if (isSelf)
				{
					isVergeFee = true;
					mFeeHandler = new FeeHandler();
					mFeeHandler.start();
				}
			}
		}

	}

	@Override
	public boolean onLongClick(View v)
	{
		boolean isSaasParent = (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(0));
		if (isSaasParent && model != null && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))
		{
			return false;
		}
		boolean isAddRecord = (isAddGrowing && !mDataInitConfig.isTeacher());
		boolean isShowShareBtn = !TextUtils.isEmpty(shareUrl);
		if (!TextUtils.isEmpty(path) && (isAddRecord || isShowShareBtn))
		{
			if (isShowTopShareBtn)
			{
				// 右上角已显示分享按钮，不弹出菜单
			}else
			{
				showMenuDialog(path);
			}

		}
		return false;

	}

	/**
	 * Builds a bottom-anchored dialog. Each button is hidden when its action is unavailable, by
	 * the same conditions that decide whether the menu opens at all.
	 */
	private void showMenuDialog(final String path)
	{
		final Dialog dialog = new Dialog(this, R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_video_menu);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
		Button add_record = (Button) window.findViewById(R.id.add_record);
		if (!isAddGrowing || mDataInitConfig.isTeacher())
		{
			add_record.setVisibility(View.GONE);
		}
		Button cancel = (Button) window.findViewById(R.id.btnCancel);
		Button share = (Button) window.findViewById(R.id.share);
		if (TextUtils.isEmpty(shareUrl))
		{
			share.setVisibility(View.GONE);
		}

		OnClickListener mOnClickListener = new OnClickListener()
		{

			public void onClick(View v)
			{
				// Add-record needs the model's video for its thumbnail. The request sends the path
				// and the thumbnail URL together under code 814, with a wait dialog shown until
				// the controller answers.
				if (v.getId() == R.id.add_record)
				{
					if (model == null || model.video == null)
					{
						return;
					}
					showWaitDialog(null, false);

					List<String> videos = new ArrayList<String>();
					videos.add(path);
					videos.add(model.video.getThumburl());
					mVideoController.sendRecordVideo("", videos, 814);
				}
				dialog.dismiss();
			}
		};
		cancel.setOnClickListener(mOnClickListener);
		add_record.setOnClickListener(mOnClickListener);

		share.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// The model's thumbnail is preferred. Without a model video, sharing also needs a
				// non-empty path, share URL and standalone thumbnail.
				if (model != null && model.video != null)
				{
					ShareDialogActivity.launch(VitamioPlayActivity.this, 0, shareUrl, false, model.video.getThumburl(), "", "", "", false);
				}
				else if (!(TextUtils.isEmpty(path) || (TextUtils.isEmpty(shareUrl))))
				{
					if (model != null && model.video != null)
						return;
					if (TextUtils.isEmpty(sharethumb))
						return;
					ShareDialogActivity.launch(VitamioPlayActivity.this, 0, shareUrl, false, sharethumb, "", "", "", false);
				}

			}
		});

		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0 - 1000;
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);
		dialog.show();

	}

	/**
	 * Both dialog buttons close the player in full-paywall mode only. In isVergeFee mode the user
	 * stays on the paused video.
	 */
	@Override
	public void OnBtnOkListener()
	{
		if (!isVergeFee)
			finish();
	}

	@Override
	public void OnBtnCancelListener()
	{
		if (!isVergeFee)
			finish();
	}

	/**
	 * Time of the last ACTION_DOWN on the video, used to detect a press held longer than one
	 * second.
	 */
	long longClick = 0;



	/**
	 * Because touch events are consumed here, a press held over 1000 ms on the video is treated as
	 * a long click and opens the same menu under the same conditions as onLongClick.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			longClick = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			long cl = System.currentTimeMillis();
			if (cl - longClick > 1000)
			{
				boolean isSaasParent = (mDataInitConfig.isParentLogin() && !mDataInitConfig.getParentLoginData().isOpenService(
						0));
				if (isSaasParent && model != null && !model.textdata.getPublishteacherid().equals(mDataInitConfig.getUserId()))
				{
					return false;
				}
				boolean isAddRecord = (isAddGrowing && !mDataInitConfig.isTeacher());
				boolean isShowShareBtn = !TextUtils.isEmpty(shareUrl);
				if (!TextUtils.isEmpty(path) && (isAddRecord || isShowShareBtn))
				{
					if(isShowTopShareBtn)
					{

					}else {
						showMenuDialog(path);
					}
				}
			}
			break;

		}
		return true;
	}

	/**
	 * Does nothing while a dialog is already showing, so the fee timer cannot stack dialogs. The
	 * isVergeFee mode uses the other dialog constructor.
	 */
	public void showFee()
	{
		if (pd == null || !pd.isShowing())
		{

			if (isVergeFee)
			{
				pd = new PaymentDialog(this, true);

			}
			else
			{
				pd = new PaymentDialog(this, "购买信息服务后，即可观看完整\n视频");

			}

			pd.setOnDialglienter(this);
			pd.show();
		}
	}

	/**
	 * Returns at once if already playing. Either branch restarts the 500 ms progress updates.
	 */
	public void startPlay()
	{
		if(videoView.isPlaying())
			{
				return;
			}
		if (isPause)
		{
			isPause = false;
			videoView.resume();
			playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
			isPalySate = true;
		}
		else
		{
			videoView.start();
			playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
			isPalySate = false;
		}

		mProgressHandler.start();
	}

	/**
	 * Stops the progress messages as well, so the seek bar freezes at the paused position.
	 */
	public void stopPlay()
	{
		videoView.pause();
		mProgressHandler.stop();
		playPauseBtn.setImageResource(R.drawable.mediacontroller_play);
		isPalySate = true;

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyPlay();
	}

	@Override
	protected void onPause()
	{
		super.onPause();	
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Must be called only once: afterwards videoView and mProgressHandler are null, and a second
	 * call would fail on the null video view.
	 */
	public void destroyPlay()
	{
		videoView.stopPlayback();
		videoView = null;
		mProgressHandler.stop();
		mProgressHandler = null;

	}

	/**
	 * Time of the last handled or rejected click. Every click updates it.
	 */
	long clickTime = 0;
	boolean isPalySate = true; // true表示暂停状态，false表示播放状态


	@Override
	public void onClick(View v)
	{
		// Debounce: a click within one second of the previous one is dropped and still resets the
		// timer. Taps at 0, 800 and 1600 ms run only the first, because 1600 − 800 = 800 < 1000.
		if (System.currentTimeMillis() - clickTime < 1000)
		{
			clickTime = System.currentTimeMillis();
			return;
		}
		clickTime = System.currentTimeMillis();
		switch (v.getId())
		{
		case R.id.mediacontroller_play_pause:
			if (isPalySate)
			{
				startPlay();
			}
			else
			{
				stopPlay();
			}
			break;
		case R.id.save:
			MobclickAgent.onEvent(VitamioPlayActivity.this, "sp_xz");
			// In full-paywall mode, saving is blocked and the payment dialog is shown instead.
			if (isOpenAllFee)
			{
				showFee();
				return;
			}
			if (isClickSave)
			{

				// Directory where the proxy cache is expected on external storage. If it does not
				// exist yet, message 10 downloads the video through the controller.
				String tempPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/cache/video-cache";
				File file = new File(tempPath);
				if (!file.exists())
				{
					ToastUtils.showLongToastSafe("保存中...");
					if (mProgressHandler != null)
						mProgressHandler.sendEmptyMessage(10);
					break;
				}

				// The cached copy is looked up under the MD5 of the path plus ".mp4". If it
				// exists, it is copied off the UI thread into /PalmbabyParent/; otherwise it falls
				// back to a download.
				String fileName = MD5.stringToMD5(path) + ".mp4";
				tempPath = tempPath + "/" + fileName;
				File file_dest = new File(tempPath);
				if (file_dest.exists())
				{
					String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PalmbabyParent/";
					File dir = new File(dirPath);
					if (!dir.exists())
					{
						dir.mkdirs();
					}
					ThreadPoolManager.getInstance().execute(new CopyVideoThread(dirPath, tempPath));
				}
				else
				{
					ToastUtils.showLongToastSafe("保存中...");
					if (mProgressHandler != null)
						mProgressHandler.sendEmptyMessage(10);
					break;
				}
			}
			else
			{
				ToastUtils.showLongToastSafe("已经保存");
			}

			break;
		case R.id.share_video:
			if (!(TextUtils.isEmpty(path) || (TextUtils.isEmpty(shareUrl) || (TextUtils.isEmpty(sharethumb)))))
			{
					ShareDialogActivity.launch(VitamioPlayActivity.this, 0, shareUrl, false, sharethumb, "", "", "", false);

			}
			break;
		case R.id.top_left_image:
			onBackPressed();

		default:
			break;
		}

	}

	/**
	 * Cleared when the first download request is handled, and set again when a download reports
	 * failure.
	 */
	boolean isSaveWait = true;

	/**
	 * Copies the cached video to public storage on a pool thread. Only the success toast goes back
	 * to the UI thread. A failed copy falls back to the download in message 10.
	 */
	class CopyVideoThread extends Thread
	{
		private String pathDst;
		private String pathSrc;

		public CopyVideoThread(String pathDst, String pathSrc)
		{
			this.pathDst = pathDst;
			this.pathSrc = pathSrc;

		}

		@Override
		public void run()
		{
			final String path = FileUtils.copyVideoFile(pathSrc, pathDst);
			if (!TextUtils.isEmpty(path))
			{
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						ToastUtils.showLongToastSafe("保存成功" + ":" + new File(path).getAbsoluteFile());
					}
				});

			}
			else
			{
				// Copied into a local first because destroyPlay can null the field while this
				// thread runs.
				ProgressHandler handler = mProgressHandler;
				if (handler != null)
					handler.sendEmptyMessage(10);
			}

		}

	}

	/**
	 * Download callback from the controller. A positive size marks the video as saved, while zero
	 * or less re-enables Save and the wait flag so the user can retry.
	 */
	@Override
	public void backFileSize(int fileSize, File file)
	{
		if(fileSize>0)
		{
			isClickSave=false;
			ToastUtils.showLongToastSafe("保存成功" + ":" + file.getAbsolutePath());
		}else
		{
			ToastUtils.showLongToastSafe("保存失败");
			isClickSave=true;
			isSaveWait = true;
		}
	}

	class ProgressHandler extends Handler
	{
		/**
		 * Declared volatile, but no shown code reads it.
		 */
		public volatile boolean isRun = true;

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case SHOW_PROGRESS:
				updateSate();
				if (!mDragging)
				{
					// Reschedules itself every 500 ms. It is not rescheduled while the user drags,
					// and onStopTrackingTouch restarts it.
					sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 500);
				}

				break;
			case 10:
				if (isSaveWait)
				{
					isSaveWait = false;
				}
				// Passes this activity as the DownProgressListener, so the result arrives in
				// backFileSize. A non-null return is the path of a file that already exists.
				String path = mVideoController.saveVideoFile(VitamioPlayActivity.this.path, VitamioPlayActivity.this);
				if (path != null)
				{
					ToastUtils.showLongToastSafe("文件已经存在：" + path);
				}
				break;
			default:
				break;
			}
		}

		public void start()
		{
			sendEmptyMessage(SHOW_PROGRESS);
		}

		public void stop()
		{
			removeMessages(SHOW_PROGRESS);
		}

		/**
		 * Forces the bar and the current-time label to the full duration and marks the state as
		 * paused.
		 */
		public void stopEnd()
		{
			seekbar.setProgress(duration);
			currentTime.setText(getTime(duration));
			isPalySate = true;
			stop();
		}

		/**
		 * Labels update only while playing and not dragging. Buffered range: duration 60000 ms at
		 * 40% gives a secondary progress of 24000.
		 */
		private void updateSate()
		{
			int progress = videoView.getCurrentPosition();
			duration = videoView.getDuration();
			if (progress > 0 && videoView.isPlaying() && !mDragging)
			{
				seekbar.setProgress(progress);
				seekbar.setSecondaryProgress(duration * videoView.getBufferPercentage() / 100);
				currentTime.setText(getTime(progress));
				totalTime.setText(getTime(duration));
			}

			// Within 50 ms of the end, the bar snaps to full, so it does not stop just short.
			// Example: at 59960 of 60000, 59960 + 50 = 60010 > 60000, so the progress is set to
			// 60000.
			progress = progress + 50;
			if (progress > duration && duration > 0)
			{
				seekbar.setProgress(duration);
				currentTime.setText(getTime(duration));
			}

		}

	}



	/**
	 * Checks the playback position once a second until it passes 5000 ms. It then shows the
	 * payment dialog, pauses playback and stops rescheduling. While the video view is null it
	 * keeps polling.
	 */
	class FeeHandler extends Handler implements Runnable
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case FADE_OUT:

				break;
			case SHOW_PROGRESS:

				break;
			case 10:
				start();
				break;
			default:
				break;
			}
		}

		public void start()
		{
			postDelayed(this, 1000);
		}

		public void stop()
		{
			// Pauses through stopPlay, so the button icon and progress updates match the forced
			// pause.
			stopPlay();
			removeCallbacks(this);
		}

		@Override
		public void run()
		{
			if (videoView == null)
			{
				start();
				return;
			}
			int second = videoView.getCurrentPosition();
			if (second > 5000)
			{
				showFee();

				stop();
			}
			else
			{
				start();
			}

		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// Resumes or starts playback whenever the screen comes back, as long as isPause is not
		// set.
		if (!isPause)
		{
			startPlay();
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{

		// Restarts from the beginning on completion. Through the proxy, the path is reset to the
		// proxy URL; otherwise the same MediaPlayer is started again.
		if (mp != null && !isPause)
		{
			if(proxy!=null)
			{         String proxyUrl = proxy.getProxyUrl(path);
				videoView.setVideoPath(proxyUrl);
				videoView.start();
			}else
			{
				mp.start();
			}
		}
	}

	class SeekBarListener implements OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			if (fromUser)
			{
				currentTime.setText(getTime(progress));
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{
			// Pausing and removing the updates keeps the periodic refresh from fighting the user's
			// drag.
			mDragging = true;
			videoView.pause();
			mProgressHandler.removeMessages(SHOW_PROGRESS);

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			mProgressHandler.removeMessages(SHOW_PROGRESS);
			// Progress is in milliseconds (the max is the duration), so it seeks directly.
			// Playback always resumes after a drag, even if it was paused before.
			videoView.seekTo(seekBar.getProgress());
			videoView.start();
			mDragging = false;
			mProgressHandler.sendEmptyMessage(SHOW_PROGRESS);
			playPauseBtn.setImageResource(R.drawable.mediacontroller_pause);
			isPalySate = false;

		}

	}

	/**
	 * Set only in onCreate's second fee mode. It changes which payment dialog is built and keeps
	 * its buttons from closing the screen.
	 */
	boolean isVergeFee = false;

	boolean isPause = false;
	boolean mDragging = false;
	int duration = 0;

	/**
	 * Formats milliseconds as MM:SS, adding an unpadded hour field when at least one hour.
	 * Example: 3725000 becomes 3725 s, giving ":05", then 62 min, giving "02:05", and with one
	 * hour the result is "1:02:05". 65000 gives "01:05".
	 */
	public String getTime(long time)
	{
		time = time / 1000;
		long second = time % 60;
		String tail = "";
		if (second > 9)
			tail += ":" + second;
		else
			tail += ":0" + second;
		time = time / 60;
		second = time % 60;
		String head = second > 9 ? second + tail : "0" + second + tail;
		if (time / 60 > 0)
		{
			return (time / 60) + ":" + head;
		}
		return head;
	}

	/**
	 * Refuses to open, with a toast, when there is no network and the proxy has not cached this
	 * path. A cached video can still play offline.
	 */
	public static void launch(Context context, String path, String shareUrl, DynamicModel model, Boolean isAddGrowing, Boolean isFee, Boolean isSave)
	{
		if (!NetworkConnected.isNetworkConnected(context) && !RenvivoAppction.getProxy(RenvivoAppction.getApplication()).isCached(path))
		{
			ToastUtils.showShortToastSafe("无法连接到网络");
			return;
		}
		Intent intent = new Intent(context, VitamioPlayActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("model", model);
		intent.putExtra("isAddGrowing", isAddGrowing);
		intent.putExtra("isFee", isFee);
		intent.putExtra("isSave", isSave);
		context.startActivity(intent);
	}
	/**
	 * Same as the seven-argument version, but also passes the top share button flag and the share
	 * thumbnail, which the top button and the menu's share action need when there is no model.
	 */
	public static void launch(Context context, String path, String shareUrl, DynamicModel model, Boolean isAddGrowing, Boolean isFee, Boolean isSave,boolean isShowTopShareBtn,String sharethumb)
	{
		if (!NetworkConnected.isNetworkConnected(context) && !RenvivoAppction.getProxy(RenvivoAppction.getApplication()).isCached(path))
		{
			ToastUtils.showShortToastSafe("无法连接到网络");
			return;
		}
		Intent intent = new Intent(context, VitamioPlayActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("model", model);
		intent.putExtra("isAddGrowing", isAddGrowing);
		intent.putExtra("isFee", isFee);
		intent.putExtra("isSave", isSave);
		intent.putExtra("isShowTopShareBtn", isShowTopShareBtn);
		intent.putExtra("sharethumb", sharethumb);

		context.startActivity(intent);
	}

	public static void launch(Context context, String path,String shareUrl, DynamicModel model, Boolean isAddGrowing, Boolean isFee)
	{
		launch(context, path, shareUrl, model, isAddGrowing, false, isFee);
	}

	public static void launch(Context context, String path,String shareUrl, DynamicModel model, Boolean isAddGrowing)
	{
		launch(context, path, shareUrl,model, isAddGrowing, true);
	}

	/**
	 * No model and no add-record option, so the long-press menu can only offer sharing, and only
	 * when shareUrl is not empty.
	 */
	public static void launch(Context context, String path,String shareUrl)
	{
		launch(context, path, shareUrl,null, false);
	}
	/**
	 * An empty share URL, so neither the menu nor sharing is available from this launch.
	 */
	public static void launch(Context context, String path)
	{
		launch(context, path, "");
	}

}
