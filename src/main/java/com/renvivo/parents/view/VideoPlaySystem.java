/*
 * Plays a video either from a local path or, when the path contains "http", from a file that
 * VideoController downloads first. The download reports back through backFileSize, which posts the
 * saved path to handler so that setVideoPath runs on the thread that built the view. One of the
 * two init methods must be called before anything else, since they inflate the layout and find the
 * views. initView starts playback as soon as the player is prepared, while initVideoImg shows a
 * cover image and waits for a tap on the stop button; isPrepared carries that choice between
 * onPrepared, onCompletion and onClick.
 */
package com.renvivo.parents.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.http.RenvivoFileAsyncTask;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;

import java.io.File;

/**
 * 系统自带视频播放
 */
public class VideoPlaySystem extends FrameLayout implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		View.OnClickListener, RenvivoFileAsyncTask.DownProgressListener {
	private ProgressBar loadingProgress;

	private VideoView videoView;

	private ImageView videoImg;

	private String videoPath;

	private MediaController mediaController;

	private ImageView stopView;

	private Context mContext;

	private View mView;

	private VideoController mVideoController;

	private DataInitConfig mDataInitConfig;

	private File mVideoFile;

	/**
	 * True means onPrepared starts playback by itself. initVideoImg clears it so playback waits
	 * for the stop button, and the first tap in onClick sets it again.
	 */
	private boolean isPrepared = true;

	// 判断是否保存
	private boolean isSave = false;

	// 是否是播放下载文件
	private boolean isPlayFile = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String path = (String) msg.obj;
			videoView.setVideoPath(path);
		}
	};

	// 是否循环播放
	private boolean looping = false;

	public VideoPlaySystem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public VideoPlaySystem(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public VideoPlaySystem(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 返回路径
	 */
	public String getFilePath() {
		// Null until there is a playable file. A local path sets isPlayFile at once; a remote one
		// sets it only after backFileSize receives code 1.
		if (!isPlayFile)
			return null;
		else
			return mVideoFile.getAbsolutePath();
	}

	/**
	 * 初始化带是否保存
	 */
	public void initView(String path, boolean isSave) {
		this.isSave = isSave;
		initView(path);
	}

	public void stopPlayback() {
		videoView.stopPlayback();
	}

	@SuppressWarnings("deprecation")
	public void initView(String path) {

		mContext = getContext();
		mDataInitConfig = RenvivoAppction.getDataInitConfig();
		RenvivoHandler handler = new RenvivoHandler(null);
		mVideoController = new VideoController(mDataInitConfig, handler);
		mView = LinearLayout.inflate(mContext, R.layout.view_media_player, this);
		videoPath = path;
		loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		videoView = (VideoView) findViewById(R.id.video_media);
		videoImg = (ImageView) findViewById(R.id.video_img);
		stopView = (ImageView) findViewById(R.id.video_stop);
		stopView.setOnClickListener(this);

		mediaController = new MediaController(mContext.getApplicationContext());
		videoView.setMediaController(null);
		mediaController.setAnchorView(videoView);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		// Only paths containing "http" anywhere are downloaded first. A path such as /sdcard/a.mp4
		// is played in place and counts as a file at once.
		if (path.indexOf("http") > -1) {
			mVideoFile = mVideoController.downVideoFile(videoPath, this);
		} else {
			isPlayFile = true;
			mVideoFile = new File(videoPath);
			videoView.setVideoPath(videoPath);
		}
	}

	/**
	 * 循环播放
	 */
	public void setLoopPlay() {
		looping = true;
	}

	public void initVideoImg(String path, String imgPath) {
		isPrepared = false;
		mContext = getContext();
		mDataInitConfig = RenvivoAppction.getDataInitConfig();
		RenvivoHandler handler = new RenvivoHandler(null);
		mVideoController = new VideoController(mDataInitConfig, handler);
		mView = LinearLayout.inflate(mContext, R.layout.view_media_player, this);
		videoPath = path;
		loadingProgress = (ProgressBar) findViewById(R.id.video_loading_progress);
		// Cover mode: the spinner is hidden and the cover image and stop button are shown, so
		// nothing plays until the user taps.
		loadingProgress.setVisibility(View.GONE);
		videoView = (VideoView) findViewById(R.id.video_media);
		videoImg = (ImageView) findViewById(R.id.video_img);
		videoImg.setVisibility(View.VISIBLE);
		LoadBitmap.setBitmapEx(videoImg, imgPath, 0);
		stopView = (ImageView) findViewById(R.id.video_stop);
		stopView.setVisibility(View.VISIBLE);
		stopView.setOnClickListener(this);
		mediaController = new MediaController(mContext);
		videoView.setMediaController(null);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(null);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		if (path.indexOf("http") > -1) {
			mVideoFile = mVideoController.downVideoFile(videoPath, this);
		} else {
			isPlayFile = true;
			mVideoFile = new File(path);
			videoView.setVideoPath(path);
		}
	}

	public void stopPlayer() {
		videoView.stopPlayback();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so VideoView shows no error dialog and does
		// not report completion. The stop button is shown again so the user can retry.
		loadingProgress.setVisibility(View.GONE);
		stopView.setVisibility(View.VISIBLE);
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts here only in auto-start mode or after the first tap in cover mode;
		// otherwise preparation finishes silently.
		if (isPrepared) {
			loadingProgress.setVisibility(View.GONE);
			videoImg.setVisibility(View.GONE);
			videoView.setBackgroundColor(Color.parseColor("#00000000"));
			videoView.requestFocus();
			mp.start();
			// looping is read at every preparation, so setLoopPlay must be called before the
			// player is prepared to affect that run.
			mp.setLooping(looping);
		}

		if (mPayment != null) {
			// The runnable re-posts itself each second before checking the position. Once the
			// position exceeds 5000 ms, it stops playback, notifies mPayment and removes the
			// repost it just queued, which ends the polling.
			mPaymentHander.postDelayed(new Runnable() {
				public void run() {
					mPaymentHander.postDelayed(this, 1000);
					if (videoView.getCurrentPosition() > 5000) {
						videoView.stopPlayback();
						stopView.setVisibility(View.VISIBLE);
						mPayment.paymentBack();
						mPaymentHander.removeCallbacks(this);
					}
				}

				;
			}, 1000);
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// In cover mode the stop button comes back so the video can be replayed. After the first
		// tap isPrepared is true, and completion does nothing.
		if (!isPrepared) {
			stopView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_stop:
			// On the first tap in cover mode the path is set only now, which starts preparation;
			// onPrepared then sees isPrepared as true and starts playback.
			if (!isPrepared) {
				loadingProgress.setVisibility(View.VISIBLE);
				videoView.setVideoPath(videoPath);
			}

			if (videoView.canPause()) {
				videoView.resume();
			} else {
				videoView.start();
			}
			stopView.setVisibility(View.GONE);
			isPrepared = true;
			break;
		}
	}

	@Override
	public void backFileSize(int code, File file) {
		// Only code 1 hands the file to the player. Any other code leaves the view as it is.
		if (code == 1) {
			isPlayFile = true;
			Message message = new Message();
			message.obj = file.getAbsolutePath();
			handler.sendMessage(message);
		}
	}

	public void setVideoStopIsShow(boolean isShow) {
		stopView.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	Handler mPaymentHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	Payment mPayment = null;

	/**
	 * Must be set before preparation completes, because onPrepared checks mPayment only at that
	 * moment.
	 */
	public void setPayment(Payment mPayment) {
		this.mPayment = mPayment;
	}

	public interface Payment {
		void paymentBack();

	}
}
