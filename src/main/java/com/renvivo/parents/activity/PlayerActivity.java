/*
 * Plays a live camera stream picked from a camera list handed over by the launching screen, and
 * lets the user swipe between cameras, switch between portrait and landscape layouts and see who
 * is watching. The launchers pack the key, viewing week and camera list into the intent. onCreate
 * filters the list into camList, finds the starting index and schedules repeating room requests on
 * a Timer. Each onResume calls loadVideo, which starts the stream directly or first asks the
 * server for a fresh stream URL, and the reply comes back through onEventEnd. Player callbacks
 * switch the loading and error overlays, while TimerHandler keeps rechecking the allowed viewing
 * window and the session and counts the time spent in the background after onStop.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.WatchVideoPeopleAdapter;
import com.renvivo.parents.controller.RenvivoLivevideoBackRoomController;
import com.renvivo.parents.controller.RenvivoLivevideoEnterRoomController;
import com.renvivo.parents.controller.RenvivoLivevideoGetRoomController;
import com.renvivo.parents.controller.RenvivoLivevideoGetRtMpUrlController;
import com.renvivo.parents.controller.BabyOnlineSessionController;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.OnlineController;
import com.renvivo.parents.data.RenvivoYsyCameraModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.XmlDataTimeModel;
import com.renvivo.parents.event.BabyOnlineNotWatchTimeEvent;
import com.renvivo.parents.event.StopBabyOnlinePlayEvent;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.listener.OnVideoErrorListener;
import com.renvivo.parents.listener.OnVideoViewHideistener;
import com.renvivo.parents.util.SystemUiHider;
import com.renvivo.parents.util.TimeCount;
import com.renvivo.parents.util.TimeCountViewHide;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.OnPlayerActionDownCallBack;
import com.renvivo.parents.utils.OnPlayerNextCallBack;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.ad.AdPreloadUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.AdVideoView;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.MyAnimationDrawable;
import com.renvivo.parents.view.PlayerWidget;
import com.renvivo.player.OnPlayerWidgetListener;
import com.renvivo.sdk.RenvivoSession;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for player widget events, swipe callbacks, error and auto-hide
 * timers and screen taps, so every one of those callbacks reads and changes the same fields
 * (mCamIndex, mKey, timer, the overlay views).
 */
public class PlayerActivity extends BaseActivity implements OnPlayerWidgetListener, PlayerWidget.PlayerNext, View.OnClickListener , OnPlayerNextCallBack , OnVideoErrorListener ,OnVideoViewHideistener ,OnPlayerActionDownCallBack{

	private final static String TAG = "PlayerActivity";

	private SystemUiHider mSystemUiHider;

	/**
	 * Request code used by both launchers; when TimerHandler gives up after enough background
	 * time, the caller receives RESULT_OK with the boolean extra "ExitToHomepger".
	 */
	public final static int PLAYER_REQUEST_CODE = 1000;

	/**
	 * Sends no "live_mode" extra, so onCreate falls back to 1 and shows the first quality label.
	 */
	public static void launchForResult(Activity context, String key, ArrayList<RenvivoYsyCameraModel> cameraList, XmlDataTimeModel.Week week) {
		Intent intent = new Intent(context, PlayerActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("week", week);
		intent.putParcelableArrayListExtra("cameraList", cameraList);
		context.startActivityForResult(intent, PLAYER_REQUEST_CODE);
	}

	/**
	 * 实况直播
	 */
	public static void launchForResult(Activity context, String key, ArrayList<RenvivoYsyCameraModel> cameraList,
									   XmlDataTimeModel.Week week, int liveMode ,String cameraName) {
		// In onCreate a live_mode of 1 or 2 selects one of two quality labels and any other value
		// hides the label; cameraName fills both the portrait and the landscape title views.
		Intent intent = new Intent(context, PlayerActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("week", week);
		intent.putExtra("live_mode",liveMode);//直播摄像头为实况模式
		intent.putExtra("cameraName",cameraName);
		intent.putParcelableArrayListExtra("cameraList", cameraList);
		context.startActivityForResult(intent, PLAYER_REQUEST_CODE);
	}
	// Whether a single tap toggles the system UI.
	private static final boolean TOGGLE_ON_CLICK = true;
	/**
	 * Fed from playerNextTouch with the touches the player widget forwards; FlingListener turns
	 * long horizontal flings into camera changes.
	 */
	private GestureDetector mDetector;
	/**
	 * Read once in onCreate and not refreshed on rotation; the orientation toggle passes them
	 * swapped (dh, dw) for the landscape surface and as (dw, dh / 3) for the portrait one.
	 */
	public int dw, dh;
	private TextView tv_liveMode,tv_portVideoName, tv_landVideoName;
	private ImageView iv_portBack, iv_landBack, iv_remind;
	private RelativeLayout rl_land;
	private int liveMode;
	private TimeCount timeCount;

	private ScaleGestureDetector mScaleDetector;
	private TextView btnRefresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setDarkMode(this);// 沉浸栏,状态栏黑色
		// Start of the watch session; onDestroy turns the elapsed milliseconds into whole seconds
		// for the statistics upload.
		startTime = System.currentTimeMillis();

		final Window window = getWindow();
		//去除状态栏
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_player);
		//全屏显示
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN);

		// Screen size in pixels at creation time, taken before the landscape orientation is
		// requested further down.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		dw = dm.widthPixels;
		dh = dm.heightPixels;

		tv_portVideoName = (TextView) findViewById(R.id.tv_portVideoName);
		tv_landVideoName = (TextView) findViewById(R.id.tv_landVideoName);
		iv_portBack= (ImageView) findViewById(R.id.iv_portBack);
		iv_landBack= (ImageView) findViewById(R.id.iv_landBack);
		iv_remind= (ImageView) findViewById(R.id.iv_remind);
		tv_liveMode= (TextView) findViewById(R.id.tv_liveMode);
		rl_land= (RelativeLayout) findViewById(R.id.rl_land);
		rl_port = (RelativeLayout) findViewById(R.id.rl_port);
		ll_listViewText= (LinearLayout) findViewById(R.id.ll_listViewText);
		ll_noContent= (LinearLayout) findViewById(R.id.ll_noContent);
		iv_changeSize = (ImageView) findViewById(R.id.iv_changeSize);
		listView= (ListView) findViewById(R.id.listView);
		tv_peopleCount= (TextView) findViewById(R.id.tv_peopleCount);
		ll_videoLoadingTip=(LinearLayout) findViewById(R.id.ll_videoLoadingTip);
		tv_updateList= (TextView) findViewById(R.id.tv_updateList);
		btn_updateVideo= (Button) findViewById(R.id.btn_updateVideo);
		tv_videoError1= (TextView) findViewById(R.id.tv_videoError1);
		tv_videoError2= (TextView) findViewById(R.id.tv_videoError2);
		tv_videoError4= (TextView) findViewById(R.id.tv_videoError4);
		tv_videoError5= (TextView) findViewById(R.id.tv_videoError5);
		rl_bottomView=(RelativeLayout) findViewById(R.id.rl_bottomView);
		iv_loadingback=(ImageView)findViewById(R.id.iv_loadingback);
		// Each back control calls backRoom before finish, so a leave-room request is queued while
		// mKey still names the current camera.
		iv_portBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backRoom(mKey);
				finish();
			}
		});
		iv_loadingback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backRoom(mKey);
				finish();
			}
		});
		iv_landBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backRoom(mKey);
				finish();
			}
		});

		// Retry hides the error texts and button, then reloads the current camera through
		// loadVideo, which also resets the recorded player event.
		btn_updateVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_videoError1.setVisibility(View.GONE);
				tv_videoError2.setVisibility(View.GONE);
				tv_videoError4.setVisibility(View.GONE);
				tv_videoError5.setVisibility(View.GONE);
				btn_updateVideo.setVisibility(View.GONE);
				loadVideo();
			}
		});

		//横竖屏界面改变
		iv_changeSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// orientationFlag starts false while the activity is forced to landscape, so the
				// first tap goes to the portrait branch; the flag only flips at the end, so the
				// early return on a lost network leaves it unchanged.
				if (orientationFlag) {
					m_Player.setHorizontalScreen(true);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
					Log.d("ancdalib", "横屏--->setLayoutParams---->dh:" + dh + "----dw:" + dw);
					// Width and height are passed swapped because dw and dh were read before the
					// rotation to landscape.
					m_Player.changeSurfaceSize(dh,dw);
					rl_land.setVisibility(View.VISIBLE);
					rl_port.setVisibility(View.GONE);
					iv_changeSize.setBackgroundResource(R.drawable.iv_small_land);
					iv_remind.setBackgroundResource(R.drawable.iv_tip_landscape);
					listView.setVisibility(View.GONE);
					StatusBarUtil.setDarkMode(PlayerActivity.this);// 沉浸栏,状态栏黑色
					Log.e(TAG, "onClick: 变横屏"+m_Player.getX() );
				} else {
					m_Player.setHorizontalScreen(false);
					if (!NetworkConnected.isNetworkConnected(PlayerActivity.this)) {
						ToastUtils.showShortToast(getString(R.string.network_disconnect));
						return;
					}
					m_Player.changeSurfaceSize();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					// The portrait layout keeps its controls on screen, so the three-second
					// auto-hide countdown is cancelled.
					timeCountViewHide.cancel();
					// Both paths size the surface to full width and a third of the startup height;
					// for example 1080 by 1920 gives 1080 by 640.
					if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {// android7的视频适配问题
						m_Player.changeSurfaceSize(dw, dh / 3);
						Log.d("ancdalib", "android7--->setLayoutParams---->dh:" +dh + "----dh:(dw / 3)" + dw / 3);

					} else {
						m_Player.changeSurfaceSize(dw, dh / 3);
						Log.d("ancdalib", "android其他--->setLayoutParams---->dw:" + dw + "----dh:(dw / 3)" + dh / 3);

					}
					rl_land.setVisibility(View.GONE);
					rl_bottomView.setVisibility(View.VISIBLE);
					rl_port.setVisibility(View.VISIBLE);
					iv_changeSize.setBackgroundResource(R.drawable.iv_big_portrait);
					iv_remind.setBackgroundResource(R.drawable.iv_tip_portrait);
					listView.setVisibility(View.VISIBLE);
					Log.e(TAG, "onClick: 变竖屏"+m_Player.getX() );
					StatusBarUtil.setDarkMode(PlayerActivity.this);// 沉浸栏,状态栏黑色
				}
				orientationFlag = !orientationFlag;
			}
		});

		tv_updateList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the waiting dialog, unlike the timer-driven refresh, and the reply refills
				// the viewer list in onEventEnd.
				requestRoomUserList(mKey);
			}
		});

		iv_remind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Limits reminders to one per 30 seconds: a tap 10 s after the last accepted one
				// is rejected with a toast. playVideo resets countTime to 0, so the first tap
				// after any camera load is always accepted.
				if (System.currentTimeMillis() - countTime < 30000) {
					ToastUtils.showShortToast(R.string.change_phone_operation_frequency_excessively_fast);
					return;
				}
				countTime = System.currentTimeMillis();
				final ConfirmDialog dialog = new ConfirmDialog(PlayerActivity.this);
				dialog.setCancelable(true);
				dialog.setRightBtnText(android.R.string.ok);
				dialog.setLeftBtnText(android.R.string.no);
				dialog.setText(getString(R.string.player_comfirm_invite_watch));
				dialog.setCallback(new ConfirmDialog.DialogCallback() {
					@Override
					public void submit() {
						//老师提醒
						TeacherLoginData teacherLoginData = mDataInitConfig.getTeacherLoginData();
						// Sends request 1202 with the teacher name, the current mKey as class id
						// and a sponsor flag of 1 for a director or 0 otherwise; onEventEnd shows
						// a confirmation toast when it returns 0.
						String teacherName = teacherLoginData.name;
						String teacherClassId = mKey;
						boolean isDirector = mDataInitConfig.isDirector();
						int send_sponsor = isDirector ? 1 : 0;
						MobclickAgent.onEvent(PlayerActivity.this, "e_c_t_b_remind");
						pushEvent(new OnlineController(), 1202, teacherName, teacherClassId, send_sponsor);
					}
					@Override
					public void cancel() {
					}
				});
				dialog.show();
			}
		});
		// Unregistered in onDestroy, and also in onReLogin before that handler closes the page.
		EventBus.getDefault().register(this);
		playerAnimation = (ImageView) findViewById(R.id.video_player_animation);

		// 广告
		NativeExpressADView nativeExpressADView = AdPreloadUtils.getInstance().getNativeExpressADView();
		// The ad view is only inflated when a preloaded ad exists and may be shown; otherwise
		// mAdVideoView stays null, which is why every later use checks it first.
		if(AdPreloadUtils.getInstance().isShow() && nativeExpressADView!=null){
			ViewStub viewStub = (ViewStub) findViewById(R.id.frameLayout);
			mAdVideoView = (AdVideoView) viewStub.inflate();
			mAdVideoView.setNativeExpressADView(nativeExpressADView);
		}
		dialog = new ConfirmDialog(this);
		fullscreenImg = (ImageView) findViewById(R.id.fullscreen_img);
		Intent intent_start = getIntent();
		showDialog(R.string.play_stop_show);
		mKey = intent_start.getStringExtra("key");
		// Defaults to 1 when the extra is missing, which selects the first quality label below.
		liveMode = intent_start.getIntExtra("live_mode", 1);
		cameraName = intent_start.getStringExtra("cameraName");
		tv_portVideoName.setText(cameraName);
		tv_landVideoName.setText(cameraName);
		if (liveMode==1) {
			tv_liveMode.setText(getString(R.string.muti_im_pq));
			tv_liveMode.setVisibility(View.VISIBLE);
		} else if (liveMode==2) {
			tv_liveMode.setText(getString(R.string.muti_im_gq));
			tv_liveMode.setVisibility(View.VISIBLE);
		} else {
			tv_liveMode.setVisibility(View.GONE);
		}
		mWeek = (XmlDataTimeModel.Week) intent_start.getSerializableExtra("week");
		m_Player = (PlayerWidget) findViewById(R.id.fullscreen_content);

		m_Player.setOnPlayerWidgetListener(this);
		m_Player.setOnPlayerNextListener(this);
		final ArrayList<RenvivoYsyCameraModel> cameraList = intent_start.getParcelableArrayListExtra("cameraList");
		// Picks the starting camera: type 0 entries match on Key and the others on live_id, and
		// only online entries count. A later match overwrites an earlier one, and with no match
		// mCamIndex stays 0.
		loadAllCamera(cameraList);
		for (int i = 0; i < camList.size(); i++) {
			RenvivoYsyCameraModel data = camList.get(i);
			if (data.type == 0) {
				if (data.isOnline && data.Key.compareTo(mKey) == 0) {
					mCamIndex = camList.indexOf(data);
				}
			} else {
				if (data.isOnline && data.live_id.equals(mKey)) {
					mCamIndex = i;
				}
			}
		}

		mBaseController = new BaseController(mDataInitConfig, mBasehandler);
		mDetector = new GestureDetector(getApplicationContext(), new FlingListener());
		mSystemUiHider = new SystemUiHider(this);
		mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
		// Registers this activity statically with PlayerWidget, which is how touches reach
		// playerNextTouch and the fling detector.
		PlayerWidget.setPlayerNext(this);
		// Created here but only started once the check-interval reply reaches onEventEnd, whatever
		// its result code.
		mTimerHandler = new TimerHandler();

		if (!mDataInitConfig.isParentLogin()){
			iv_remind.setVisibility(View.VISIBLE);
		}

		// The reply sets CHECK_SESSION_TIME and then starts mTimerHandler.
		requestQueryTimeinterval();
		list=new ArrayList<>();
		watchVideoPeopleAdapter=new WatchVideoPeopleAdapter(this, list);
		listView.setAdapter(watchVideoPeopleAdapter);
		// Matches orientationFlag being false: the page opens in the landscape layout.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// The parent app re-enters the room every 60 s, starting after 60 s; the other app
		// refreshes the viewer list and re-enters every 60 s, starting after 100 ms. The
		// TimerTasks run on the Timer's own thread, not the UI thread.
		if (RenvivoAppction.isParentApp){
			tv_peopleCount.setVisibility(View.GONE);
			iv_changeSize.setVisibility(View.GONE);
			iv_remind.setVisibility(View.GONE);
			timer = getTimer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					enterRoomNoDialog(mKey);
				}
			}, 60* 1000, 60*1000);
		}else {
			tv_peopleCount.setVisibility(View.VISIBLE);
			timer = getTimer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					requestRoomUserListNoDialog(mKey);
					enterRoomNoDialog(mKey);
				}
			}, 100,60*1000);
		}
		// Built with 3-second durations and this activity as the callback target;
		// videoViewHideTimer is the method that hides the controls.
		timeCountViewHide=new TimeCountViewHide(3*1000,3*1000,this);
		// The receiver registered here is unregistered in onDestroy.
		setBroadcast();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the portrait case does work, asking the widget to recompute its position through
		// setXy.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				// 切换到横屏了。
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				// 切换到竖屏了。
				m_Player.setXy();
				Log.e(TAG, "onConfigurationChanged: " );
				break;
		}
	}

	/**
	 * Sends no dialog because it also runs from the background Timer; a non-zero reply makes
	 * onEventEnd show an error toast and finish the page.
	 */
	private void enterRoomNoDialog(String liveId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("liveId", liveId);
		pushEventNoDialog(new RenvivoLivevideoEnterRoomController(), params, RenvivoMessage.LIVEVIDEO_ENTERROOM);
	}

	/**
	 * 请求直播间人数
	 * @param liveId
	 */
	private void requestRoomUserList(String liveId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("liveId", liveId);
		pushEvent(new RenvivoLivevideoGetRoomController(), params, RenvivoMessage.LIVEVIDEO_GETROOMUSER);
	}
	private void requestRoomUserListNoDialog(String liveId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("liveId", liveId);
		pushEventNoDialog(new RenvivoLivevideoGetRoomController(), params, RenvivoMessage.LIVEVIDEO_GETROOMUSER);
	}

	private TimeCountViewHide timeCountViewHide;
	private TextView tv_updateList,tv_videoError1,tv_videoError2,tv_videoError4,tv_videoError5;
	private LinearLayout ll_videoLoadingTip,ll_listViewText,ll_noContent;
	private Button btn_updateVideo;
	private ImageView iv_changeSize,iv_loadingback;
	private Timer timer;
	private ListView listView;
	private TextView tv_peopleCount;
	private WatchVideoPeopleAdapter watchVideoPeopleAdapter;
	private ArrayList<JSONObject> list;

	/**
	 * A cancelled java.util.Timer cannot schedule again, so every cancel site sets timer to null
	 * and this method builds a new one on the next call.
	 */
	private Timer getTimer(){
		if(timer==null){
			timer=new Timer();
		}
		return timer;
	}
	//播放器滑动向左的回调
	@Override
	public void leftCallback() {
		// The order matters: backRoom runs while mKey still names the old camera, the old Timer is
		// cancelled, then the index moves and loadVideo wraps it and updates mKey. Only after that
		// is camList.get(mCamIndex) in range, for example -1 wraps to size - 1.
		if (mAdVideoView != null){
			mAdVideoView.removeAllViews();
			mAdVideoView.setVisibility(View.GONE);
		}
		timeCountViewHide.cancel();
		iv_loadingback.setVisibility(View.VISIBLE);
		tv_videoError1.setVisibility(View.GONE);
		tv_videoError2.setVisibility(View.GONE);
		tv_videoError4.setVisibility(View.GONE);
		tv_videoError5.setVisibility(View.GONE);
		btn_updateVideo.setVisibility(View.GONE);
		backRoom(mKey);
		timer.cancel();
		timer.purge();
		timer = null;
		mCamIndex--;
		loadVideo();
		// Type 0 cameras use Name and Key and hide the quality label; other types use ysyName and
		// live_id, and show the first label for live_mode 1 and the second otherwise.
		if(camList.get(mCamIndex).type==0){
			tv_portVideoName.setText(camList.get(mCamIndex).Name);
			tv_landVideoName.setText(camList.get(mCamIndex).Name);
			tv_liveMode.setVisibility(View.GONE);
			if (RenvivoAppction.isParentApp){
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// Each run reads camList.get(mCamIndex) again, so the task follows
						// whatever index is current when it fires, not the one current at
						// scheduling time.
						enterRoomNoDialog(camList.get(mCamIndex).Key);
					}
				}, 100,60*1000);
			}else {
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						requestRoomUserListNoDialog(camList.get(mCamIndex).Key);
						enterRoomNoDialog(camList.get(mCamIndex).Key);
					}
				}, 100,60*1000);
			}

		}else{
			tv_portVideoName.setText(camList.get(mCamIndex).ysyName);
			tv_landVideoName.setText(camList.get(mCamIndex).ysyName);
			tv_liveMode.setVisibility(View.VISIBLE);
			tv_liveMode.setText(camList.get(mCamIndex).live_mode==1 ? "普清":"高清");
			if (RenvivoAppction.isParentApp){
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						enterRoomNoDialog(camList.get(mCamIndex).live_id);
					}
				}, 100,60*1000);
			}else {
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						requestRoomUserListNoDialog(camList.get(mCamIndex).live_id);
						enterRoomNoDialog(camList.get(mCamIndex).live_id);
					}
				}, 100,60*1000);
			}

		}
	}
	//播放器滑动向右的回调方法
	@Override
	public void RightCallback() {
		// Mirror of leftCallback with the index moving forward; playVideo wraps an index past the
		// end back to 0.
		if (mAdVideoView != null){
			mAdVideoView.removeAllViews();
			mAdVideoView.setVisibility(View.GONE);
		}
		timeCountViewHide.cancel();
		iv_loadingback.setVisibility(View.VISIBLE);
		tv_videoError1.setVisibility(View.GONE);
		tv_videoError2.setVisibility(View.GONE);
		tv_videoError4.setVisibility(View.GONE);
		tv_videoError5.setVisibility(View.GONE);
		btn_updateVideo.setVisibility(View.GONE);
		backRoom(mKey);
		timer.cancel();
		timer.purge();
		timer = null;
		mCamIndex++;
		loadVideo();
		if(camList.get(mCamIndex).type==0){
			tv_portVideoName.setText(camList.get(mCamIndex).Name);
			tv_landVideoName.setText(camList.get(mCamIndex).Name);
			tv_liveMode.setVisibility(View.GONE);
			if (RenvivoAppction.isParentApp){
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						enterRoomNoDialog(camList.get(mCamIndex).Key);
					}
				}, 100,60*1000);
			}else {
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						requestRoomUserListNoDialog(camList.get(mCamIndex).Key);
						enterRoomNoDialog(camList.get(mCamIndex).Key);
					}
				}, 100,60*1000);
			}

		}else{
			tv_portVideoName.setText(camList.get(mCamIndex).ysyName);
			tv_landVideoName.setText(camList.get(mCamIndex).ysyName);
			tv_liveMode.setVisibility(View.VISIBLE);
			tv_liveMode.setText(camList.get(mCamIndex).live_mode==1 ? "普清":"高清");
			if (RenvivoAppction.isParentApp){
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						enterRoomNoDialog(camList.get(mCamIndex).live_id);
					}
				}, 100,60*1000);
			}else {
				timer = getTimer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						requestRoomUserListNoDialog(camList.get(mCamIndex).live_id);
						enterRoomNoDialog(camList.get(mCamIndex).live_id);
					}
				}, 100,60*1000);
			}

		}
	}

	@Override
	public void videoErrorTimer() {
		// The error overlay is suppressed once onPlayerState has recorded event 260 with value 0.
		// The recorded event is cleared each time a video loads.
		if (!(event==260&&value==0)){
			// stopAnimation clears isPlayAnimation first so the frame loop stops re-posting
			// itself; only then is the static error image shown, and the retry button leads back
			// to loadVideo.
			stopAnimation();
			iv_loadingback.setVisibility(View.VISIBLE);
			playerAnimation.setVisibility(View.VISIBLE);
			if (mAdVideoView != null){
				mAdVideoView.setVisibility(View.VISIBLE);
			}
			tv_videoError1.setVisibility(View.VISIBLE);
			tv_videoError2.setVisibility(View.VISIBLE);
			tv_videoError4.setVisibility(View.VISIBLE);
			tv_videoError5.setVisibility(View.VISIBLE);
			btn_updateVideo.setVisibility(View.VISIBLE);
			playerAnimation.setImageResource(R.drawable.video_error);
			if (m_Player != null) {
				m_Player.StopPlay();
			}
		}
	}
	private RelativeLayout  rl_bottomView,rl_port;
	/**
	 * 视频隐藏白色控制按钮回调
	 */
	@Override
	public void videoViewHideTimer() {
		// Callback from the three-second TimeCountViewHide started in onPlayerState and
		// actionDownCallback; it hides both control bars.
		rl_land.setVisibility(View.GONE);
		rl_bottomView.setVisibility(View.GONE);
	}
	ConfirmDialog dialog;
	private ImageView fullscreenImg;
	/**
	 * 点击屏幕出现/隐藏控制按钮回调
	 */
	@Override
	public void actionDownCallback() {
		// On API 24 and 25 landscape is judged by the widget's own horizontal flag, elsewhere by
		// the configuration. Only landscape taps act: showing the controls restarts the 3-second
		// auto-hide, hiding them cancels it.
		int orientation = getResources().getConfiguration().orientation;
		if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {// android7的视频适配问题
			if (m_Player.isHorizontalScreen()) {

				if (rl_land.getVisibility() == View.VISIBLE) {
					rl_land.setVisibility(View.GONE);
					rl_bottomView.setVisibility(View.GONE);
					timeCountViewHide.cancel();
				} else {
					rl_land.setVisibility(View.VISIBLE);
					rl_bottomView.setVisibility(View.VISIBLE);
					timeCountViewHide.start();
				}
			}
		}else {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (rl_land.getVisibility() == View.VISIBLE) {
					rl_land.setVisibility(View.GONE);
					rl_bottomView.setVisibility(View.GONE);
					timeCountViewHide.cancel();
				} else {
					rl_land.setVisibility(View.VISIBLE);
					rl_bottomView.setVisibility(View.VISIBLE);
					timeCountViewHide.start();
				}
			}
		}
	}

	/**
	 * 非观看时间段，停止播放并退出
	 */
	private void showNotSee(){
		
		// Reached through TimerHandler's SHOW_NOT_SEE_DIALOG message once requestState reports
		// that the time is outside every viewing window; the posted event lets the list screen
		// refresh before this page closes.
		ALog.dToFile("发送不在观看时间段内的事件,通知列表界面刷新数据...");
		
		m_Player.StopPlay();
		
		EventBus.getDefault().post(new BabyOnlineNotWatchTimeEvent());
		
		finish();
	}
	
	private boolean isPlayAnimation = false;
	private void playAnimation() {
		// Skipped when a loop is already running or the player is playing. The runnable hands
		// itself back to animateRawManuallyFromXML and checks isPlayAnimation first, so clearing
		// that flag in stopAnimation is what ends the repeat.
		if (isPlayAnimation || m_Player.isPlay()) {
			return;
		}
		playerAnimation.setVisibility(View.VISIBLE);
		if (mAdVideoView != null){
			// 广告脐部图片显示
			mAdVideoView.setVisibility(View.VISIBLE);
		}
		isPlayAnimation = true;
		final Runnable animationRunnable = new Runnable() {

			@Override
			public void run() {
				if (isPlayAnimation) {
					MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.video_animation, playerAnimation, null, this);
				}

			}
		};
		MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.video_animation, playerAnimation, null, animationRunnable);

	}

	private void stopAnimation() {
		playerAnimation.setVisibility(View.GONE);
		if (mAdVideoView != null){
			// 广告脐部图片隐藏
			mAdVideoView.setVisibility(View.GONE);
		}
		isPlayAnimation = false;
	}

	/**
	 * The shared session; sessionHandler is added to it in onResume and removed in onPause.
	 */
	private RenvivoSession m_Session = RenvivoSession.shareInstance();
	/**
	 * Index into camList; swipes may push it one step past either end, and playVideo wraps it
	 * before use.
	 */
	public int mCamIndex = 0;
	ArrayList<RenvivoYsyCameraModel> camList = new ArrayList<RenvivoYsyCameraModel>();
	/**
	 * Kept between 0.1 and 10 by ScaleListener.
	 */
	private float mScaleFactor = 1.f;
	private float mFocusX = 0.f;
	private float mFocusY = 0.f;

	/**
	 * Returns true when no schedule exists for the day. Otherwise each begin and end string and
	 * the current clock time are converted in the school time zone ("GMT" plus the configured
	 * offset, such as "GMT+8"), and the server-based time of day replaces the local clock once the
	 * server offset is known. Begin is inclusive and end exclusive: with a window of 08:00 to
	 * 12:00, 12:00 itself returns false.
	 */
	public boolean requestState() {
		if (mWeek == null || mWeek.mBeginEndTimeList == null || mWeek.mBeginEndTimeList.size() == 0) {
			return true;
		}

		for (XmlDataTimeModel.BeginEndTime time : mWeek.mBeginEndTimeList) {

			long begin = DateUtil.getDateByLong(time.begin, "GMT" + mDataInitConfig.getSchoolTimeZone());
			long end = DateUtil.getDateByLong(time.end, "GMT" + mDataInitConfig.getSchoolTimeZone());
			Calendar c = Calendar.getInstance();
			c.setTimeZone(TimeZone.getTimeZone("GMT" + mDataInitConfig.getSchoolTimeZone()));
			long dayl = DateUtil.getDateByLong(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND), "GMT" + mDataInitConfig.getSchoolTimeZone());

			if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
				dayl = mDataInitConfig.getServerTimeDayL();
			}
			if (dayl >= begin && dayl < end) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onBackPressed() {
		// super finishes the page first, and the leave-room request is still queued afterwards
		// with the current mKey.
		super.onBackPressed();
		backRoom(mKey);
	}
	private String mKey;
	/**
	 * Only the parent app reports leaving; in the other app this does nothing.
	 */
	private void backRoom(String liveId) {
		if (RenvivoAppction.isParentApp){
			HashMap<String, Object> params = new HashMap<>();
			params.put("liveId", liveId);
			pushEventNoDialog(new RenvivoLivevideoBackRoomController(), params, RenvivoMessage.LIVEVIDEO_BACKROOM);
		}

	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onReLogin(StopBabyOnlinePlayEvent event) {

		EventBus.getDefault().unregister(this);

		if (null != m_Player) {
			m_Player.StopPlay();
		}
		onBackPressed();
	}

    private long startTime;
    private String cameraName;
    private RenvivoYsyCameraModel currentRenvivoCameraModel;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Duration in whole seconds, for example 95,400 ms gives "95". Type 1 is reported as
			// camera type 2 and every other type as 1. Types 1 and 2 are identified by live_id and
			// type 0 by Key. A null currentRenvivoCameraModel, when no video ever loaded, throws
			// inside the try, so the upload is skipped without stopping the cleanup below.
			String liveTime = String.valueOf((int) ((System.currentTimeMillis() - startTime) / 1000));
			String cameraType = String.valueOf(currentRenvivoCameraModel.type == 1 ? 2 : 1);
			String cameraId;
			if (currentRenvivoCameraModel.type == 1
					|| currentRenvivoCameraModel.type == 2) {
				cameraId = currentRenvivoCameraModel.live_id;
			} else {
				cameraId = currentRenvivoCameraModel.Key;
			}
			String schoolId = "";
			String userId = "";
			DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
			if (mDataInitConfig != null) {
				if (RenvivoAppction.isParentApp) {
					ParentLoginData parentLoginData = mDataInitConfig.getParentLoginData();
					if (parentLoginData != null) {
						// Missing login data or empty ids leave schoolId and userId as empty
						// strings instead of null.
						schoolId = TextUtils.isEmpty(parentLoginData.schoolid) ? "" : parentLoginData.schoolid;
						userId = TextUtils.isEmpty(parentLoginData.parentid) ? "" : parentLoginData.parentid;
					}

				} else {
					TeacherLoginData teacherLoginData = mDataInitConfig.getTeacherLoginData();
					if (teacherLoginData != null) {
						schoolId = TextUtils.isEmpty(teacherLoginData.schoolid) ? "" : teacherLoginData.schoolid;
						userId = TextUtils.isEmpty(teacherLoginData.teacherid) ? "" : teacherLoginData.teacherid;
					}

				}
			}
			OperationalActivitiesStatisticsUtils operationalActivitiesStatisticsUtils = new OperationalActivitiesStatisticsUtils();
			operationalActivitiesStatisticsUtils.uploadBabyOnlineStatisticsData(liveTime,
                    cameraType,
                    cameraId,
                    schoolId,
                    userId,
                    fps, bitrate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		EventBus.getDefault().unregister(this);
		// Stops the viewing-window polling and drops any pending exit, session-check or not-see
		// messages.
		if (null != mTimerHandler) {
			mTimerHandler.stop();
			mTimerHandler.removeCallbacksAndMessages(null);
			mTimerHandler = null;
		}

		if (sessionHandler != null){
			sessionHandler.removeCallbacksAndMessages(null);
			sessionHandler = null;
		}

		// Pairs with setBroadcast in onCreate.
		unregisterReceiver(receiver);

	}


	/**
	 * Offline type 0 cameras are dropped here, while other types are kept whatever their flag,
	 * because their online state is refreshed later by the stream-URL reply. A null list leaves
	 * camList empty, and playVideo then finishes the page.
	 */
	void loadAllCamera(ArrayList<RenvivoYsyCameraModel> camL) {
		camList.clear();
		if (camL == null) {
			return;
		}
		for (RenvivoYsyCameraModel camera : camL) {
			if (camera.type == 0) {
				if (camera.isOnline == true)
					camList.add(camera);
			} else {
				camList.add(camera);
			}
		}
	}

	// for start to load video
	private void loadVideo() {
		playVideo();
	}

	/**
	 * Resets the reminder rate limit and the recorded player event, then wraps mCamIndex into
	 * range. Type 0 starts the widget's own player with Name and Key. Type 1 reuses the cached
	 * rtmp_url only when the server clock is known and service_time is recent, and otherwise asks
	 * for a new URL. Type 2 always asks.
	 */
	private void playVideo() {
		countTime = 0;
		event = 0;
		m_Player.StopPlay();
		if (mCamIndex >= camList.size()) {
			mCamIndex = 0;
		}
		if (mCamIndex < 0) {
			mCamIndex = camList.size() - 1;
		}
		if(camList.size()==0) {
			finish();
			return;
		}
		fullscreenImg.setVisibility(View.VISIBLE);
		playAnimation();
		currentRenvivoCameraModel = camList.get(mCamIndex);
		if (currentRenvivoCameraModel.type == 0) {
			m_Player.SetRenderMode(0);
			m_Player.SetCurrentNetwork(0);
			m_Player.StartPlayer(currentRenvivoCameraModel.Name, currentRenvivoCameraModel.Key, this);
			m_Player.EnableAlarm(false);
			// mKey is switched here, so backRoom, the reminder and the onCreate timers target the
			// newly loaded camera from now on.
			mKey = currentRenvivoCameraModel.Key;
		} else if (currentRenvivoCameraModel.type == 1) {
			mKey = currentRenvivoCameraModel.live_id;
			if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
				long serverTime = mDataInitConfig.getServerTimeL();
				// Cached URL is trusted for 90 s (30 * 3 * 1000 ms): with server time 1,000,000
				// and service_time 950,000 the 50,000 ms difference plays at once, while 900,000
				// gives 100,000 and triggers a refresh. service_time must hold a number for
				// parseLong.
				if (TextUtils.isEmpty(currentRenvivoCameraModel.service_time) || (serverTime - Long.parseLong(currentRenvivoCameraModel.service_time)) > (30 * 3 * 1000.0)) {// 时间校验
					getSingleCameraInfo(currentRenvivoCameraModel.live_id);
				} else {
					m_Player.SetRenderMode(0);
					m_Player.SetCurrentNetwork(0);
					m_Player.StartRtmpPlayer(currentRenvivoCameraModel.rtmp_url);
					m_Player.EnableAlarm(false);
				}
			} else {
				getSingleCameraInfo(currentRenvivoCameraModel.live_id);
			}
		} else if (currentRenvivoCameraModel.type == 2) {
			mKey = currentRenvivoCameraModel.live_id;
			getSingleCameraInfo(currentRenvivoCameraModel.live_id);
		}

	}

	private String ysyCameraId;

	/**
	 * ysyCameraId remembers which camera was asked for, so the reply in onEventEnd can be matched
	 * against the camera that is current by then.
	 */
	private void getSingleCameraInfo(String id) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		ysyCameraId = id;
		pushEvent(new RenvivoLivevideoGetRtMpUrlController(), params, RenvivoMessage.LIVEVIDEO_GETRTMPURL);
	}

	@Override
	protected void onEventEnd(int evenId, int resultCode, String response) {
		super.onEventEnd(evenId, resultCode, response);
		// Every reply closes the waiting dialog, including replies to requests sent without one.
		hideDialog();
		switch (evenId) {
			case RenvivoMessage.LIVEVIDEO_GETROOMUSER:
				if (resultCode == 0) {
					try {
						// The list is rebuilt from the array on each reply, so the count shown is
						// the array length, for example 3 entries show "3" followed by the viewer
						// label.
						list.clear();
						JSONArray array = new JSONArray(response);
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							list.add(object);
						}
						watchVideoPeopleAdapter.notifyDataSetChanged();
						if (array.length() == 0) {
							tv_peopleCount.setText("0" + getString(R.string.watch_people));
							ll_listViewText.setVisibility(View.GONE);
							ll_noContent.setVisibility(View.VISIBLE);
						} else {
							tv_peopleCount.setText(array.length() + getString(R.string.watch_people));
							ll_listViewText.setVisibility(View.VISIBLE);
							ll_noContent.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case RenvivoMessage.LIVEVIDEO_ENTERROOM:
				// A failed room entry closes the page, including failures of the periodic
				// re-entries sent from the Timer.
				if (resultCode != 0) {
					Toast.makeText(PlayerActivity.this, getString(R.string.capture_system_err), Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case RenvivoMessage.LIVEVIDEO_GETRTMPURL:
				if (resultCode == 0) {
					try {
						JSONObject object = new JSONObject(response);
						String url = JsonUtils.getString(object, "rtmp_url");
						String service_time = JsonUtils.getString(object, "service_time");
						// A missing "is_online" reads as 0, which counts as offline.
						boolean isOnline = JsonUtils.getInt(object, "is_online", 0) == 1 ? true : false;
						// Every type 1 or 2 model with the requested live_id gets the new URL,
						// timestamp and online flag, which the cache check in playVideo uses on
						// the next load.
						for (RenvivoYsyCameraModel model : camList) {
							if (model.type == 1 || model.type == 2) {
								if (model.live_id.equals(ysyCameraId)) {
									model.rtmp_url = url;
									model.service_time = service_time;
									model.isOnline = isOnline;
								}
							}
						}
						// A reply for a camera the user has already swiped away from only updates
						// the cache and does not start playback.
						if (currentRenvivoCameraModel == null || !ysyCameraId.equals(currentRenvivoCameraModel.live_id)) {
							break;
						}
						m_Player.StopPlay();
						if (isOnline) {
							fullscreenImg.setVisibility(View.VISIBLE);
							m_Player.SetRenderMode(0);
							m_Player.SetCurrentNetwork(0);
							m_Player.StartRtmpPlayer(url);
							m_Player.EnableAlarm(false);
						} else {
							fullscreenImg.setVisibility(View.VISIBLE);
							stopAnimation();
							ToastUtils.showShortToast(R.string.parent_cam_offline);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1202: {
				if (resultCode == 0) {

					ToastUtils.showShortToast(R.string.player_warn_parent_watch);
				}

			}
				break;
			case RenvivoMessage.OPENSCHOOL_GETCHECKSESSIONTIME:
				if (resultCode == 0) {
					try {
						JSONArray jsonArray = new JSONArray(response);
						JSONObject source = jsonArray.getJSONObject(0);

						if (source.has("interval")) {
							// The server sends seconds, stored as milliseconds, for example "45"
							// gives 45,000. Only the first array element is read, and a failed
							// reply keeps the 30-second default because the handler is started
							// either way.
							int interval = Integer.parseInt(source.getString("interval"));
							CHECK_SESSION_TIME = interval * 1000;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (null != mTimerHandler) {
					mTimerHandler.start();
				}

				break;

			default:
				break;
		}
	}

	@Override
	public void onCommandState(int c, int state) {
		ALog.e("player onCommandState", c + "===========" + state);
	}

	private int event,value;

	@Override
	public void onPlayerState(int event, int value) {
		if (event == 260) {
			if (value == 0) {
				m_Player.setXy();
				this.event = event;
				this.value= value;
				m_Player.setOnPlayerActionDownListener(this);
				stopAnimation();
				timeCountViewHide.start();
				iv_loadingback.setVisibility(View.GONE);
				fullscreenImg.setVisibility(View.GONE);
				tv_videoError1.setVisibility(View.GONE);
				tv_videoError2.setVisibility(View.GONE);
				tv_videoError4.setVisibility(View.GONE);
				tv_videoError5.setVisibility(View.GONE);
				btn_updateVideo.setVisibility(View.GONE);
			}
		}
		if (event == 268) {
			if (value == 1296) {
				ALog.e("onPlayerState", "使用软解");
			} else if (value == 1312) {
				ALog.e("onPlayerState", "使用硬解");
			}
		}
		// Events 257 and 263 bring back the loading animation and backdrop and clear any error
		// texts.
		if (event == 257 || event == 263) {
			playAnimation();
			iv_loadingback.setVisibility(View.VISIBLE);
			fullscreenImg.setVisibility(View.VISIBLE);
			tv_videoError1.setVisibility(View.GONE);
			tv_videoError2.setVisibility(View.GONE);
			tv_videoError4.setVisibility(View.GONE);
			tv_videoError5.setVisibility(View.GONE);
			btn_updateVideo.setVisibility(View.GONE);
		}

		// Event 271 shows the same error overlay as videoErrorTimer, but only once a camera has
		// been loaded.
		if (event == 271 && currentRenvivoCameraModel != null) {
			try {
				Log.e(TAG, "onPlayerState: ");
				stopAnimation();
				playerAnimation.setVisibility(View.VISIBLE);
				if (mAdVideoView != null){
					mAdVideoView.setVisibility(View.VISIBLE);
				}
				tv_videoError1.setVisibility(View.VISIBLE);
				tv_videoError2.setVisibility(View.VISIBLE);
				tv_videoError4.setVisibility(View.VISIBLE);
				tv_videoError5.setVisibility(View.VISIBLE);
				btn_updateVideo.setVisibility(View.VISIBLE);
				ll_videoLoadingTip.setVisibility(View.VISIBLE);
				fullscreenImg.setVisibility(View.VISIBLE);
				iv_loadingback.setVisibility(View.VISIBLE);
				playerAnimation.setImageResource(R.drawable.video_error);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Default interval for the REQUEST_SERVICE_SESSION_STATE loop; onEventEnd replaces it with the
	 * server's value.
	 */
	public int CHECK_SESSION_TIME = 30 * 1000;

	private void setBroadcast() {

		receiver = new NetBroadCastReciver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
		intentFilter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		// Passing a permission string means only senders holding BROADCAST_PERMISSION_DISC can
		// reach the receiver; the null handler delivers onReceive on the main thread.
		registerReceiver(receiver, intentFilter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
	}

	private BroadcastReceiver receiver;

	/**
	 * Logs the session out, sets the flag on BabyOnlineActivity and closes the page; onResume
	 * removes it from the player's queue.
	 */
	Runnable mLogoutRunnable = new Runnable() {

		@Override
		public void run() {
			m_Session.Logout();
			BabyOnlineActivity.isFinishPlay = true;
			finish();

		}
	};

	@SuppressLint("HandlerLeak")
	Handler sessionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DELAY_STOP) {
				ToastUtils.showShortToast(R.string.play_stop_show);
				ALog.dToFile("PlayerActivity", "sessionHandler: DELAY_STOP");

				finish();
			}

			Bundle bundle = msg.getData();
			int event = bundle.getInt("event");

			switch (event) {
				case 775:
					if ("+8".equals(mDataInitConfig.getSchoolTimeZone())) {
						m_Player.StopPlay();
						ToastUtils.showShortToast(R.string.play_stop_show);
						ALog.dToFile("PlayerActivity", "sessionHandler: RenvivoSession.SessionPlayTimeExpire");
						finish();
					}
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void onResume() {
		// Cancels any pending DELAY_STOP before the page comes back to the foreground.
		sessionHandler.removeMessages(DELAY_STOP);
		super.onResume();
		MobclickAgent.onResume(this);

		/**
		 * 防止后台时候login超时
		 */
		m_Player.removeCallbacks(mLogoutRunnable);

		m_Session.addHandler(sessionHandler);

		// Playback starts on every resume because onPause stops the player.
		loadVideo();
		// Coming back to the foreground resets the background counter and cancels the
		// EXIT_TO_HOMEPAGE countdown started by onStop.
		REMAIN_BACKGROUND_TIME = 0;
		if (null != mTimerHandler) {
			mTimerHandler.removeMessages(EXIT_TO_HOMEPAGE);
		}
		ALog.dToFile("宝贝在线播放页面显示时间：" + System.currentTimeMillis());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Starts the background countdown in 5-second steps, then cancels and nulls the room Timer
		// so getTimer can build a fresh one.
		mTimerHandler.sendEmptyMessageDelayed(EXIT_TO_HOMEPAGE, CHECK_WATCH_STATUS_TIMEINTERVAL);
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		finish();
	}

	/**
	 * Message codes and timings for TimerHandler; with a 5-second step and a 60-second limit, the
	 * exit fires on the twelfth EXIT_TO_HOMEPAGE tick.
	 */
	public final int SHOW_NOT_SEE_DIALOG = 10;
	public final int CHECK_WATCH_STATUS_TIMEINTERVAL = 5 * 1000;
	public final int EXIT_TO_HOMEPAGE = 11;
	public final int EXIT_TO_HOMEPAGE_TIME = 60 * 1000;
	public final int REQUEST_SERVICE_SESSION_STATE = 12;

	private TimerHandler mTimerHandler;
	private XmlDataTimeModel.Week mWeek;

	/**
	 * Works both as a Runnable and as a message handler. As a Runnable it checks requestState
	 * every 5 s and re-posts itself until the time falls outside every viewing window. As a
	 * handler it counts background ticks and repeats the session check every CHECK_SESSION_TIME.
	 * It is built in onCreate, so it runs on the main looper.
	 */
	class TimerHandler extends Handler implements Runnable {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

				case SHOW_NOT_SEE_DIALOG:
					showNotSee();
					break;

				case EXIT_TO_HOMEPAGE: {
					/**
					 * 活动本身没有退出,超过1分钟后,退出当前页面跳回首页
					 */
					REMAIN_BACKGROUND_TIME += CHECK_WATCH_STATUS_TIMEINTERVAL;

					// Each tick adds 5,000 ms, so 5,000, 10,000 and so on up to 60,000 after
					// twelve ticks, when the result is set and the page closes; below that the
					// next tick is queued.
					if (REMAIN_BACKGROUND_TIME >= EXIT_TO_HOMEPAGE_TIME) {

						Intent intent = new Intent();
						intent.putExtra("ExitToHomepger", true);
						setResult(RESULT_OK, intent);
						PlayerActivity.this.finish();
						this.removeMessages(EXIT_TO_HOMEPAGE);
					} else {
						this.sendEmptyMessageDelayed(EXIT_TO_HOMEPAGE, CHECK_WATCH_STATUS_TIMEINTERVAL);
					}

				}
				break;

				case REQUEST_SERVICE_SESSION_STATE:
					// Sends the check and queues the next one, so the loop repeats until onDestroy
					// removes all messages.
					checkSessiontime();
					this.sendEmptyMessageDelayed(REQUEST_SERVICE_SESSION_STATE, CHECK_SESSION_TIME);

				default:
					break;
			}
		}

		/**
		 * Removing the runnable first keeps a second start call from running two window checks at
		 * once; the first session check is sent immediately.
		 */
		public void start() {
			removeCallbacks(this);
			this.postDelayed(this, CHECK_WATCH_STATUS_TIMEINTERVAL);
			this.sendEmptyMessage(REQUEST_SERVICE_SESSION_STATE);
		}

		/**
		 * Only the window-check runnable is removed; queued messages stay until onDestroy clears
		 * them.
		 */
		public void stop() {
			removeCallbacks(this);
		}

		public void play() {
			this.postDelayed(this, CHECK_WATCH_STATUS_TIMEINTERVAL);
		}

		@Override
		public void run() {

			// The not-see path goes through a message instead of calling showNotSee directly, and
			// it stops the loop by not re-posting.
			if (!requestState()) {
				sendEmptyMessage(SHOW_NOT_SEE_DIALOG);
			} else {
				play();
			}
		}

	};

	public int REMAIN_BACKGROUND_TIME = 0;
	long countTime;

	private BaseController mBaseController;



	/**
	 * Its reply in onEventEnd sets CHECK_SESSION_TIME and starts mTimerHandler.
	 */
	private void requestQueryTimeinterval() {
		pushEventNoDialog(new BabyOnlineSessionController(), RenvivoMessage.OPENSCHOOL_GETCHECKSESSIONTIME);
	}

	/**
	 * Sent without a dialog each time TimerHandler handles REQUEST_SERVICE_SESSION_STATE.
	 */
	private void checkSessiontime() {
		pushEventNoDialog(new BabyOnlineSessionController(), RenvivoMessage.OPENSCHOOL_ISSESSIONONLINE);
	}

	private PlayerWidget m_Player;
	/**
	 * False while the landscape layout is shown, which is how the page opens; true after switching
	 * to portrait.
	 */
	private boolean orientationFlag = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		Log.d("ADADFASDFASDFR", "onPause执行次数");
		// fps and bitrate are sampled only while still 0, so the first non-zero reading is the one
		// onDestroy uploads.
		if (m_Player != null && fps == 0) {
			fps = m_Player.getFps();
		}
		if (m_Player != null && bitrate == 0) {
			bitrate = m_Player.getBitrate();
		}

		// Playback stops whenever the page leaves the foreground, and onResume restarts it through
		// loadVideo.
		if (null != m_Player && true == m_Player.isPlay()) {
			m_Player.StopPlay();
		}
		// Pairs with addHandler in onResume, so session messages only reach the page while it is
		// in the foreground.
		m_Session.removeHandler(sessionHandler);
		super.onPause();
		MobclickAgent.onPause(this);
	}







	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	private class FlingListener extends GestureDetector.SimpleOnGestureListener {
		// for touch show/hide
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (TOGGLE_ON_CLICK) {
				// A confirmed single tap toggles the system bars because TOGGLE_ON_CLICK is true.
				mSystemUiHider.toggle();
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			if (e1 == null) {
				ALog.e("PlayerActivity onFling>>>>", "e1 is null");
			}
			if (e2 == null) {
				ALog.e("PlayerActivity onFling>>>>", "e2 is null");
			}
			if (e1 == null || e2 == null) {
				return false;
			}

			// A fling counts when the finger travels more than 200 px horizontally at more than
			// 200 px/s. For example, a move from x = 600 to x = 300 is a 300 px left fling and
			// steps mCamIndex back, and playVideo wraps the index.
			if ((e1.getX() - e2.getX()) > 200 && Math.abs(velocityX) > 200) {
				// Fling left
				mCamIndex--;
				loadVideo();
			} else if ((e2.getX() - e1.getX()) > 200 && Math.abs(velocityX) > 200) {
				// Fling right
				mCamIndex++;
				loadVideo();
				return true;
			} else {
				return false;
			}

			return false;
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The factor accumulates across gestures and is clamped, for example 8 × 1.5 = 12
			// becomes 10.
			mScaleFactor *= detector.getScaleFactor();
			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
			return true;
		}
	}

	@Override
	public void playerNextTouch(MotionEvent event) {
		// PlayerWidget forwards its touches here after setPlayerNext in onCreate, and the gesture
		// detector turns them into taps and flings.
		mDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {

	}

	/* ********************************** field *********************************** */
	private int DELAY_STOP = 0x0100;

	private ImageView playerAnimation;
	private AdVideoView mAdVideoView;
	/**
	 * Sampled in onPause and uploaded with the watch statistics in onDestroy.
	 */
	private float fps = 0;
	private float bitrate = 0;

	/**
	 * Only CONNECTIVITY_ACTION is acted on; the Wi-Fi actions in the filter pass through without
	 * effect. In landscape a connection reloads the stream and a disconnection shows the loading
	 * overlay; in portrait either change shows a toast and closes the page.
	 */
	public class NetBroadCastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// CONNECTIVITY_ACTION is a sticky broadcast, so a delivery can arrive right after
			// registration in onCreate, not only on a later change.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				//如果当前网络处于连接状态
				if (NetworkInfo.State.CONNECTED == info.getState()) {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						getWindow().getDecorView().setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_FULLSCREEN);
						ll_videoLoadingTip.setVisibility(View.VISIBLE);
						btn_updateVideo.setVisibility(View.GONE);
						tv_videoError2.setVisibility(View.GONE);
						tv_videoError1.setVisibility(View.GONE);
						tv_videoError4.setVisibility(View.GONE);
						tv_videoError5.setVisibility(View.GONE);
						fullscreenImg.setVisibility(View.GONE);
						iv_loadingback.setVisibility(View.GONE);
						loadVideo();
					} else {
						Toast.makeText(context, RenvivoAppction.getApplication().getString(R.string.set_network_tips), Toast.LENGTH_SHORT).show();
						finish();
					}
				} else {
					//当前网络未连接
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						getWindow().getDecorView().setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_FULLSCREEN);
						ll_videoLoadingTip.setVisibility(View.VISIBLE);
						fullscreenImg.setVisibility(View.VISIBLE);
						iv_loadingback.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(context, RenvivoAppction.getApplication().getString(R.string.set_network_tips), Toast.LENGTH_SHORT).show();
						finish();
					}

				}
			}
		}

	}
}
