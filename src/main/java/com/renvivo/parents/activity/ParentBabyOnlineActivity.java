/*
 * Shows the cameras a parent may watch and decides whether a tap may open the player. onCreate
 * asks the server for room access info, and its answer in onEventEnd picks the normal list, the
 * renewal panel or the no-authorization panel. Two of those paths call LoginRenvivo, which queues
 * COMMAND_START on the handler. When the session reports SessionRefreshed, onUpdateStop rebuilds
 * mAllCamera from the session's node tree plus the authorized room list, rebuilds the adapter,
 * restarts the snapshot thread and reads today's watch slots from the session XML into mWeek and
 * isWatch. A tap must pass the watch-slot, network, online and three-second checks, then enters
 * the room; after the server answers, PlayerActivity opens directly or after the stream URL is
 * refreshed.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CameraListAdapter;
import com.renvivo.parents.controller.RenvivoGetAuthRoomListController;
import com.renvivo.parents.controller.RenvivoLivevideoEnterRoomController;
import com.renvivo.parents.controller.RenvivoLivevideoGetRtMpUrlController;
import com.renvivo.parents.controller.GetRoomAccessInfoController;
import com.renvivo.parents.data.RenvivoYsyCameraModel;
import com.renvivo.parents.data.XmlDataTimeModel;
import com.renvivo.parents.event.BabyOnlineNotWatchTimeEvent;
import com.renvivo.parents.event.StopBabyOnlinePlayEvent;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.BabyOnlineTotalTimeDialog;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.title.TitleHelp;
import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoCameraSnappic;
import com.renvivo.sdk.RenvivoNode;
import com.renvivo.sdk.RenvivoSession;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Camera list screen that logs into the Renvivo session, merges session cameras with room-list
 * cameras and gates playback on today's watch slots and the account state.
 */
public class ParentBabyOnlineActivity extends BaseActivity implements CameraListAdapter.GetCache,AdapterView.OnItemClickListener, View.OnClickListener {
	private static final String Tag = "ParentBabyOnlineActivity";
	/**
	 * Values of babyOnlineState. onCreate only ever picks 0 or 1, from expiredays. The value 2 is
	 * set in onEventEnd when the server denies access and the state is not already 1.
	 */
	public static final int BABY_ONLINE_NOMAL=0;//正常显示
	public static final int BABY_ONLINE_VIDEO_MATURITY=1;
	public static final int BABY_ONLINE_VIDEO_NOAUTHOR=2;

	CameraListAdapter mListAdapter;
	ListView mListView;
	/**
	 * List that feeds the adapter and is handed to PlayerActivity. loadAllCamera clears it and
	 * refills it with the session cameras first, then the cached room-list cameras.
	 */
	public ArrayList<RenvivoYsyCameraModel> mAllCamera = new ArrayList<RenvivoYsyCameraModel>();
	/**
	 * Room-list cameras parsed from LIVEVIDEO_GETAUTHROOMLIST. It is emptied on every
	 * SessionRefreshed. While it is empty, loadAllCamera requests it instead of merging it.
	 */
	public ArrayList<RenvivoYsyCameraModel> ysyCameraS = new ArrayList<RenvivoYsyCameraModel>();
	/**
	 * At most one snapshot thread runs. Every path that drops this reference first calls cancel,
	 * which joins the old thread.
	 */
	SnappicThread mSnappicThread;

	public RenvivoSession m_Session = RenvivoSession.shareInstance();
	private String mServerAddress = "d3.renvivo.net";
	private int mServerPort = 8116;

	/**
	 * True only between SessionRefreshed and the next COMMAND_START, COMMAND_STOP or session
	 * error. It gates both the snapshot thread and the room-list merge in loadAllCamera.
	 */
	private boolean mHasLogin = false;
	private static final int COMMAND_STOP = 0;
	private static final int COMMAND_START = 1;
	public static boolean isFinishPlay = false;
	/**
	 * Cached result of the watch-slot check. onItemClick returns at once while it is false, so
	 * only onUpdateStop can turn taps back on.
	 */
	public static boolean isWatch = true;
	private RelativeLayout netErrorContiner;
	private View babyonlineShow;
	private TextView babyonlineTime;
	private XmlDataTimeModel mXmlDataTime;
	private TextView btnTotaltime;
	/**
	 * Today's slots as "begin-end" strings, rebuilt by showBayonline and listed by the dialog
	 * behind btnTotaltime.
	 */
	private List<String> totalTime = new ArrayList<>();
	private int cameraCount;
	private ImageView no_author;
	private TextView noAuthorparentTime;
	/**
	 * Read once in onCreate. A value above 0 selects the normal state, and a value below 5 also
	 * allows the recharge bar in onFragmentInit.
	 */
	private int expiredays;
	private String serviceurl,servicename;
	/** 当前点击的摄像头 */
	private RenvivoYsyCameraModel camItemClick;
	/** 当天的观看时间段 */
	private XmlDataTimeModel.Week mWeek;

	/**
	 * The GETRTMPURL answer carries no camera id, name or mode. These three fields remember them
	 * so the reply can be matched to its camera and the player launched.
	 */
	private String ysyCameraId;
	private int ysyCameraLiveModeItem;
	private String ysyCameraNameItem;
	private int babyOnlineState;

	/**
	 * Every session call here runs on the main thread; LoginRenvivo and onDestroyView queue their
	 * commands on this handler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Session result events and the two local commands, COMMAND_STOP and COMMAND_START, all
		// arrive here, keyed by the "event" int in the bundle.
		public void handleMessage(Message msg) {
			// An exception in any case is caught and printed here, so it never leaves
			// handleMessage.
			try {
				Bundle data = msg.getData();
				int eventName = data.getInt("event");
				switch (eventName) {
				case COMMAND_STOP:
					mHasLogin = false;
					if(m_Session !=null){
						m_Session.removeHandler(handler);
						m_Session.Logout();
					}
					ALog.dToFile(Tag,"handleMessage  COMMAND_STOP ");
					break;
				case COMMAND_START:
					// With no stored user name or password the session is left untouched, and only
					// a toast is shown.
					if(mDataInitConfig.getRenvivoUserName().length() == 0 || mDataInitConfig.getRenvivoUserPwd().length() == 0){
						ToastUtils.showShortToast(getString(R.string.baby_online_service_not_dredge));
						mHasLogin = false;
						ALog.dToFile(Tag,"handleMessage  COMMAND_START  RenvivoUserName RenvivoUserPwd() length==0");
						return;
					}
					// Stops the snapshot thread before Logout/Init, because that thread was built
					// with the old session id.
					onUpdateStart();
					mHasLogin = false;
					m_Session.Logout();
					m_Session.Init();
					// The handler is added after Init and before Login, so the login result events
					// are delivered back here.
					m_Session.addHandler(handler);
					final String username = mDataInitConfig.getRenvivoUserName();
					final String password = mDataInitConfig.getRenvivoUserPwd();
					try {
						// The wait dialog stays up until SessionRefreshed or
						// SessionEncounteredError hides it.
						showWaitDialog("",false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The port is narrowed to short. The default 8116 fits, because a short holds
					// values up to 32767.
					m_Session.Login(mServerAddress, (short)mServerPort, username, password);
					ALog.dToFile(Tag,"handleMessage COMMAND_START:babyonline logining");
					return;
				// Session failure path. The handler is removed and the session logged out before
				// the toast. onUpdateStop then runs with mHasLogin false, so it starts no snapshot
				// thread and requests no room list.
				case RenvivoSession.SessionEncounteredError:
					m_Session.removeHandler(handler);
					m_Session.Logout();
					showRenvivoError(data.getInt("wparam"),data.getInt("lparam"));
					mHasLogin = false;
					onUpdateStop();
					try {
						hideDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ALog.dToFile(Tag,"handleMessage  RenvivoSession.SessionEncounteredError");
					break;
				// Login succeeded. Clearing ysyCameraS makes the loadAllCamera run inside
				// onUpdateStop request a fresh room list. The room cameras join the list later,
				// when that request completes in onEventEnd.
				case RenvivoSession.SessionRefreshed:
					mHasLogin = true;
					ysyCameraS.clear();
					onUpdateStop();
					try {
						hideDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					ALog.dToFile(Tag,"handleMessage  RenvivoSession.SessionRefreshed");
					return;

				// A play-time expiry is only logged; the screen does not change.
				case RenvivoSession.SessionPlayTimeExpire:
					try {
						ALog.dToFile(Tag,"SessionPlayTimeExpire  时间段过期。m_tCurrentTime："+data.getInt("wparam") + "=======m_tExpireTime："+ data.getInt("lparam"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}

			} catch (Exception exz) {
				exz.printStackTrace();
			}

		}
	};
	/**
	 * Dialog shared by showNotSee and babyOnlineNotWatchTimeCallback. A new one is built only when
	 * none is showing, so they never stack.
	 */
	ConfirmDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		    // The intent's baby_online_state is read here but overwritten just below.
		    babyOnlineState = intent.getIntExtra("baby_online_state", BABY_ONLINE_NOMAL);
			serviceurl =  intent.getStringExtra("serviceurl");
			servicename =  intent.getStringExtra("servicename");
		    expiredays = mDataInitConfig.getExpireDays();
		// The state follows only expiredays. For example, 3 gives BABY_ONLINE_NOMAL, while 0 or a
		// negative value gives BABY_ONLINE_VIDEO_MATURITY.
		if (expiredays>0) {
			babyOnlineState = BABY_ONLINE_NOMAL;
		}else{
			babyOnlineState = BABY_ONLINE_VIDEO_MATURITY;
		}
		// The configured address replaces the field's default before any login is queued.
		mServerAddress = mDataInitConfig.getValue("babyonline_address");
		setContentView(R.layout.fragment_parent_kinder_babyonline);
		isFinishPlay=false;
		mBasehandler = new RenvivoHandler(this);
		findViewById(R.id.tv_xufei1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xufeiClick();
			}
		});
		 netErrorContiner = (RelativeLayout)findViewById(R.id.net_error_continer);
		 mListView = (ListView) findViewById(R.id.list);
		 mListView.setOnItemClickListener(this);
		 babyonlineShow = findViewById(R.id.babyonline_time);
		 babyonlineTime = (TextView)findViewById(R.id.tv_tips);
		 btnTotaltime = (TextView)findViewById(R.id.btn_totaltime);
		btnTotaltime.setOnClickListener(this);
		 no_author = (ImageView) findViewById(R.id.no_author);
		 noAuthorparentTime = (TextView) findViewById(R.id.video_startdate);
		ALog.dToFile(Tag,"onCreate expiredays:"+expiredays);
		// With no network, only the error container is shown and access info is not requested.
		// Nothing else loads until the title refresh button is used while online.
		if (!NetWorkStateUtils.checkNetworkState(ParentBabyOnlineActivity.this)) {
			netErrorContiner.setVisibility(View.VISIBLE);
			findViewById(R.id.fl_top_container).setVisibility(View.GONE);
			findViewById(R.id.fl_nomal_content).setVisibility(View.GONE);
			findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
			findViewById(R.id.rl_no_camera).setVisibility(View.GONE);
		}else{
			pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
		}
		// Registration is needed for babyOnlineNotWatchTimeCallback. onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}
	/**
	 * Passing true leaves only the no-camera panel visible. Passing false shows the header and
	 * list content. Both paths hide the renewal panel.
	 */
	private void isShowbabyonlineNoCameraView(boolean isCameraNull){
		if (isCameraNull) {
				findViewById(R.id.fl_top_container).setVisibility(View.GONE);
				findViewById(R.id.fl_nomal_content).setVisibility(View.GONE);
				findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
				findViewById(R.id.rl_no_camera).setVisibility(View.VISIBLE);

		} else {
            findViewById(R.id.fl_top_container).setVisibility(View.VISIBLE);
			findViewById(R.id.fl_nomal_content).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
			findViewById(R.id.rl_no_camera).setVisibility(View.GONE);
		}
	}
	/**
	 * Decides whether to show the recharge bar, then calls CalcPageCount so the adapter exists
	 * before login starts.
	 */
	public void onFragmentInit() {
		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.recharge_container);
		final TextView view = (TextView) findViewById(R.id.btn_recharge);
		if(expiredays<5) {
			if (mDataInitConfig.getParentLoginData().service!=null){
				String serviceswitch = mDataInitConfig.getParentLoginData().service.serviceswitch;
				// Only the first character of serviceswitch is tested. A switch value starting
				// with "1" shows the bar and wires its button.
				if(serviceswitch != null && "1".equals(serviceswitch.substring(0, 1))) {
					layout.setVisibility(View.VISIBLE);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// In the Lao locale a toast is shown in place of the payment page.
							if (MultiLanguageUtil.localLanguageIsLo()){
								//老挝
								ToastUtils.showShortToast(R.string.google_play_features_no_permission);
								return;
							}
							// Overwrites the serviceurl taken from the intent with the H5 payment
							// URL.
							serviceurl =UrlModule.getH5PayUrl(2);
							WebPaymentActivity.launch(ParentBabyOnlineActivity.this, serviceurl, servicename);
						}
					});
				}

			}

		}
		CalcPageCount();
	}
	/**
	 * Same first-character test as onFragmentInit. A "1" opens payment, and any other value shows
	 * a one-button notice.
	 */
	private void xufeiClick() {
		if (mDataInitConfig.getParentLoginData().service.serviceswitch.substring(0, 1).equals("1")) {
			if (MultiLanguageUtil.localLanguageIsLo()){
				//老挝
				ToastUtils.showShortToast(R.string.google_play_features_no_permission);
				return;
			}
			WebPaymentActivity.launch(ParentBabyOnlineActivity.this, UrlModule.getH5PayUrl(2), RenvivoAppction.getApplication().getString(R.string.hp_baby_vip));
		} else {
			ConfirmDialog2 dialog = new ConfirmDialog2(this);
			dialog.setText(RenvivoAppction.getApplication().getString(R.string.parent_baby_xf));
			dialog.setRigthBtnColor(Color.parseColor("#0D7AFF"));
			dialog.setRightBtnText(R.string.parent_baby_online_know);
			dialog.setSingleButton();
			dialog.show();
		}
	}

	/**
	 * Maps a login result code, the lparam of SessionLoginFailed, to user text. Each case also
	 * writes a log line.
	 */
	private String GetErrorDesc(int eCode)
    {
        String szText = "";
        switch (eCode) {
            case RenvivoSession.RESULT_USER_EXIST:
                szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_repetition_login);
                ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_USER_EXIST:您已登录了一个相同的账号，不能重复登录。");
                break;
            case RenvivoSession.RESULT_PASSWORD_ERR:
                szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_reset_limits);
                ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_PASSWORD_ERR:请联系学校重置视频权限");
                break;
            case RenvivoSession.RESULT_SSERVER_FAILED:
                szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_system_timeout);
                ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_SSERVER_FAILED:系统访问超时");
                break;
            case RenvivoSession.RESULT_USER_EXPIRE:
                szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_account_past);
                ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_USER_EXPIRE:用户账号已过期");
                break;
            case RenvivoSession.RESULT_DB_ERROR:
            // Database and memory errors share the same "busy" message.
            case RenvivoSession.RESULT_MEMORY_ERROR:
                szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_network_fail);
                ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_DB_ERROR:RenvivoSession.RESULT_MEMORY_ERROR:网络正忙，请稍后再试！");
                break;
            case RenvivoSession.RESULT_VERSION_ERROR:
                ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_VERSION_ERROR:客户端版本错误，请重新下载安装！");
                szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_apk_version_fail);
                break;
			case	RenvivoSession.RESULT_USER_COUNT_MAX:
				ALog.dToFile(Tag,"GetErrorDesc RenvivoSession.RESULT_USER_COUNT_MAX:用户已经达到同时登录上限，请稍后重试！");
				szText = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_login_upper);
				break;
            default:
            	ALog.dToFile(Tag,"GetErrorDesc default:未预知的错误"+eCode+"，请稍后重试！");
                // Unknown codes are formatted into the generic message, so the user sees the raw
                // number.
                szText = String.format(RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_unknown_fail), eCode);
                break;
        }
        return  szText;
    }

	/**
	 * Creates the cache folder on demand at each call and returns its path.
	 */
	public String GetCacheDirectory(){
		File file = new File(getCacheDir(), "RenvivoCache");
		if (!file.exists())
			file.mkdirs();
		return file.getAbsolutePath();
	}
	/**
	 * Stops any snapshot thread. cancel joins the thread, so the caller blocks until run has
	 * returned.
	 */
	public void onUpdateStart() {
			if (null != mSnappicThread) {
				mSnappicThread.cancel();
				mSnappicThread = null;
			}

	}
	/**
	 * 请求已授权的直播间列表
	 */
	private void requestYsyData(){
		pushEventNoDialog(new RenvivoGetAuthRoomListController(),RenvivoMessage.LIVEVIDEO_GETAUTHROOMLIST);
	}
	private void getSingleCameraInfo(String liveId){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id",liveId);
		// Stored because the GETRTMPURL reply is matched back to its camera only through this
		// field.
		ysyCameraId = liveId;
		pushEvent(new RenvivoLivevideoGetRtMpUrlController(),map,RenvivoMessage.LIVEVIDEO_GETRTMPURL);
	}

	@Override
	protected void onEventEnd(int eventCode, int returnCode, String returnMsg) {
		super.onEventEnd(eventCode, returnCode, returnMsg);
		// Any dialog opened by pushEvent is closed before the result is handled, whatever the
		// event code.
		hideDialog();
		if(eventCode == RenvivoMessage.LIVEVIDEO_GETAUTHROOMLIST){
			if(returnCode == 0){
				try {
					ysyCameraS.clear();
					JSONArray jsArr = new JSONArray(returnMsg);
					if (jsArr.length() > 0) {
						for (int i = 0; i < jsArr.length(); i++) {
							JSONObject jsonObject = jsArr.getJSONObject(i);
							RenvivoYsyCameraModel ysyCamera = new RenvivoYsyCameraModel();
							// A missing platform counts as 1. So platform 1 gives type 1, and any
							// other value, for example 3, gives type 2.
							ysyCamera.type = JsonUtils.getInt(jsonObject, "platform", 1) == 1 ? 1 : 2;
							ysyCamera.live_id = JsonUtils.getString(jsonObject,"live_id");
							ysyCamera.ysyName = JsonUtils.getString(jsonObject,"name");
							ysyCamera.rtmp_url = JsonUtils.getString(jsonObject,"rtmp_url");
							ysyCamera.pic_url = JsonUtils.getString(jsonObject,"pic_url");
							ysyCamera.live_mode = JsonUtils.getInt(jsonObject,"live_mode");
							ysyCamera.service_time = JsonUtils.getString(jsonObject,"service_time");
							// A missing is_online counts as offline.
							ysyCamera.isOnline = JsonUtils.getInt(jsonObject,"is_online",0) == 1 ? true : false;
							ysyCameraS.add(ysyCamera);
						}
					}
					// Re-runs onUpdateStop so loadAllCamera merges the new list. Because
					// ysyCameraS is now non-empty, no new request is made. An empty answer skips
					// this call, which stops loadAllCamera from requesting again in a loop.
					if(ysyCameraS.size() > 0){
						onUpdateStop();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				mListView.setVisibility(View.VISIBLE);
				if (mAllCamera.size()==0){
					// In the no-authorization state the no_author panel is left in place of the
					// no-camera panel.
					if(babyOnlineState != BABY_ONLINE_VIDEO_NOAUTHOR){
						isShowbabyonlineNoCameraView(true);
					};
					ALog.dToFile(Tag,"onUpdateStop mAllCamera.size() == 0");
				}else {
					isShowbabyonlineNoCameraView(false);
				}
			}else {
				mListView.setVisibility(View.VISIBLE);
				if (mAllCamera.size()==0){
					if(babyOnlineState != BABY_ONLINE_VIDEO_NOAUTHOR){
						isShowbabyonlineNoCameraView(true);
					};
					ALog.dToFile(Tag,"onUpdateStop mAllCamera.size() == 0");
				}else {
					isShowbabyonlineNoCameraView(false);
				}
			}
		}else if(eventCode == RenvivoMessage.LIVEVIDEO_GETRTMPURL){
			if(returnCode == 0){
				try {
					JSONObject jsonObject = new JSONObject(returnMsg);
					String rtmp_url = JsonUtils.getString(jsonObject,"rtmp_url");
					String service_time = JsonUtils.getString(jsonObject,"service_time");
					boolean isOnline = JsonUtils.getInt(jsonObject, "is_online", 0) == 1 ? true : false;
					// Copies the fresh URL, service time and online flag into every adapter item
					// with that live id.
					if(!TextUtils.isEmpty(ysyCameraId)){
						List<RenvivoYsyCameraModel> items = mListAdapter.getAllItem();
						if(items != null){
							for(RenvivoYsyCameraModel model : items){
								if(ysyCameraId.equals(model.live_id)){
									model.rtmp_url = rtmp_url;
									model.service_time = service_time;
									model.isOnline = isOnline;
								}
							}
						}
						mListAdapter.notifyDataSetChanged();
					}
					// The same update is applied to the room cameras in mAllCamera, which is the
					// list handed to PlayerActivity.
					for(RenvivoYsyCameraModel ysyCameraModel : mAllCamera){
						if((ysyCameraModel.type == 1 || ysyCameraModel.type == 2)){
							if(ysyCameraModel.live_id.equals(ysyCameraId)){
								ysyCameraModel.rtmp_url = rtmp_url;
								ysyCameraModel.service_time = service_time;
								ysyCameraModel.isOnline = isOnline;
							}
						}
					}
					// The player opens only if the camera is online now. It receives the
					// remembered live mode and name, plus today's mWeek.
					if(isOnline){
						PlayerActivity.launchForResult(this,ysyCameraId,mAllCamera, mWeek, ysyCameraLiveModeItem, ysyCameraNameItem);
					}else {
						ToastUtils.showShortToast(R.string.parent_cam_offline);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if (eventCode == RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO){
			if(returnCode == 0){
				try {
					JSONObject jsonObject = new JSONObject(returnMsg);
					int access = JsonUtils.getInt(jsonObject, "access");
					ALog.dToFile("BabyOnlineActivity", "access:" + access);
					cameraCount = JsonUtils.getInt(jsonObject, "camera_count");
					ALog.dToFile("BabyOnlineActivity", "cameraCount:" + cameraCount);
					// With access granted, NOMAL shows the list, sets up recharge and logs in.
					// MATURITY shows only the renewal panel and hides refresh, without logging in.
					// If an earlier answer set state 2, neither case matches and the screen stays
					// as it is.
					if(access == 1){//已开通视频权限
						switch (babyOnlineState) {
							case BABY_ONLINE_NOMAL:
								findViewById(R.id.fl_top_container).setVisibility(View.VISIBLE);
								findViewById(R.id.fl_nomal_content).setVisibility(View.VISIBLE);
								findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
								findViewById(R.id.no_author).setVisibility(View.GONE);
								findViewById(R.id.bottom_tips_container).setVisibility(View.GONE);
								onFragmentInit();
								LoginRenvivo();
								titleHelp.getViewHolder().setTitleRightVisibility(View.VISIBLE);
								break;
							case BABY_ONLINE_VIDEO_MATURITY:
								findViewById(R.id.fl_top_container).setVisibility(View.GONE);
								findViewById(R.id.fl_nomal_content).setVisibility(View.GONE);
								findViewById(R.id.rl_video_maturity).setVisibility(View.VISIBLE);
								findViewById(R.id.tv_xufei).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										xufeiClick();
									}
								});
								titleHelp.getViewHolder().setTitleRightVisibility(View.GONE);
								break;
						}
					}else {
						// No access. MATURITY again shows the renewal panel. Any other state
						// becomes BABY_ONLINE_VIDEO_NOAUTHOR.
						if (babyOnlineState==BABY_ONLINE_VIDEO_MATURITY){
							findViewById(R.id.fl_top_container).setVisibility(View.GONE);
							findViewById(R.id.fl_nomal_content).setVisibility(View.GONE);
							findViewById(R.id.rl_video_maturity).setVisibility(View.VISIBLE);
							findViewById(R.id.tv_xufei).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									xufeiClick();
								}
							});
							titleHelp.getViewHolder().setTitleRightVisibility(View.GONE);
						}else {
							babyOnlineState = BABY_ONLINE_VIDEO_NOAUTHOR;
							// Cameras exist but are not authorized. The header is shown with the
							// list hidden and the no_author image visible.
							if(cameraCount>0){
								findViewById(R.id.fl_top_container).setVisibility(View.VISIBLE);
								findViewById(R.id.fl_nomal_content).setVisibility(View.VISIBLE);
								findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
								findViewById(R.id.list).setVisibility(View.GONE);
								findViewById(R.id.no_author).setVisibility(View.VISIBLE);
								// The bottom tips show only when the school time zone is exactly
								// "+8".
								if(!"+8".equals(mDataInitConfig.getSchoolTimeZone())){
									findViewById(R.id.bottom_tips_container).setVisibility(View.GONE);
								}else{
									findViewById(R.id.bottom_tips_container).setVisibility(View.VISIBLE);
								}
								// This local value comes from the login data and shadows the field
								// of the same name. CalendarUtil.getMoveDate derives the shown
								// date from today and this value.
								int expiredays = mDataInitConfig.getParentLoginData().expiredays;
								long time = System.currentTimeMillis();
								final String  strDate = CalendarUtil.convertDateToString(new Date(time));
								String moveDate = CalendarUtil.getMoveDate(strDate, expiredays);
								noAuthorparentTime.setText(String.format(getString(R.string.no_author_date), moveDate));
								findViewById(R.id.tv_xufei1).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										xufeiClick();
									}
								});
							}else {
								isShowbabyonlineNoCameraView(true);
							}
							titleHelp.getViewHolder().setTitleRightVisibility(View.GONE);
							// Login still happens in this state, so loadAllCamera runs and hides
							// no_author once any camera loads.
							onFragmentInit();
							LoginRenvivo();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (eventCode == RenvivoMessage.LIVEVIDEO_ENTERROOM){
			// A successful room entry continues with the camera saved in onItemClick.
			if(returnCode == 0){
				camItemEvent(camItemClick);
			}
		}
	}

	/**
	 * Rebuilds everything that depends on the session. The order matters: the old snapshot thread
	 * is stopped, the list and adapter are rebuilt, and only then does a new thread start, because
	 * it iterates mAllCamera. Watch slots are evaluated last.
	 */
	public void onUpdateStop(){

			if (null != mSnappicThread) {
				mSnappicThread.cancel();
				mSnappicThread = null;
			}

			loadAllCamera();
			CalcPageCount();
           if(mHasLogin)
           {
			     mSnappicThread = new SnappicThread();
			     mSnappicThread.start();
           }

		if (m_Session != null) {
			// An empty XML means no watch schedule, so taps are disabled and the "not open" tip is
			// shown.
			String xx = m_Session.GetXMLtime();
			if (TextUtils.isEmpty(xx)) {
				isWatch=false;
				mListAdapter.notifyDataSetChanged();
				if (babyonlineTime !=null) {
					babyonlineShow.setVisibility(View.VISIBLE);
					String video_unopen = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_video_unopen);
					String tips =RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag) ;
					babyonlineTime.setText(String.format(tips,video_unopen));
					ALog.dToFile(Tag, "onUpdateStop m_Session.GetXMLtime() 结果为null");
					btnTotaltime.setVisibility(View.GONE);
				}

			} else {


				mXmlDataTime = this.parseXml(xx);
				long currentTime =0;
				// Server time is used only once its offset is known. Otherwise currentTime stays
				// 0, and the weekday is taken for time 0 in the school zone.
				if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
					currentTime = mDataInitConfig.getServerTimeL();
				}
				int date = DateUtil.getWeekDay(currentTime, "GMT" + mDataInitConfig.getSchoolTimeZone());
				// Today's entry is the getWeekDay result minus one, looked up through getWeek.
				mWeek = mXmlDataTime.getWeek(date - 1);
				// No entry for today means nothing can be watched today.
				if (mWeek==null){
					ALog.dToFile(Tag, "onUpdateStop mWeek null");
					isWatch=false;
					mListAdapter.notifyDataSetChanged();
					if (babyonlineTime !=null) {
						babyonlineShow.setVisibility(View.VISIBLE);
						String video_unopen = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_video_unopen);
						String tips =RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag) ;
						babyonlineTime.setText(String.format(tips,video_unopen));
						btnTotaltime.setVisibility(View.GONE);
					}
					return;
				}
				showBayonline(mWeek);
				// isWatch() looks up mWeek again for the current day and compares against the
				// slots.
				isWatch = this.isWatch();

			}
		}else {
			showNotSee();
			ALog.dToFile(Tag, "onUpdateStop m_Session null" + "  Load all camera session is not" );
		}

	}

	/**
	 * Returns true when no XML has been parsed or today has no entry. This differs from
	 * onUpdateStop, which treats a missing day as not watchable. Otherwise it returns true only if
	 * the current time lies strictly inside one slot.
	 */
	public boolean isWatch() {

		// This day-time value is compared with the slot bounds. The currentTime below is used only
		// to pick the weekday.
		long currentTime1 = mDataInitConfig.getServerTimeDaymm();
		if (mXmlDataTime == null) {
			return true;
		} else {
			long currentTime =0;
			if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
				currentTime = mDataInitConfig.getServerTimeL();
			} else {
				ALog.dToFile(Tag,"当前暂未获取到服务器时间。");
			}

			int date = DateUtil.getWeekDay(currentTime,"GMT" + mDataInitConfig.getSchoolTimeZone());
			mWeek = mXmlDataTime.getWeek(date - 1);
			if (mWeek == null) {
				ALog.dToFile(Tag,"isWatch mWeek==null");
				return true;
			}
			ALog.dToFile(Tag,"SchoolTimeZone is " + "GMT" + mDataInitConfig.getSchoolTimeZone());
			for (XmlDataTimeModel.BeginEndTime myTime : mWeek.mBeginEndTimeList) {
				long begin =    DateUtil.getDateByLong(myTime.begin, "GMT" + mDataInitConfig.getSchoolTimeZone());
				long end = DateUtil.getDateByLong(myTime.end, "GMT" + mDataInitConfig.getSchoolTimeZone());
				// The bounds are exclusive. For example, with begin 1000 and end 2000, a time of
				// 1000 or 2000 is outside and 1500 is inside.
				if (begin < currentTime1 && currentTime1 < end) {
					ALog.dToFile(Tag,"isWatch true 在观看时间段");
					return true;
				}else{
					ALog.dToFile(Tag,"不在观看时间段>>>current="+currentTime1+">>>begin="+begin+">>>end="+end);
				}
			}
		}
		ALog.dToFile(Tag,"isWatch return false ,当前不在观看时间段");
		return false;
	}

	/**
	 * Reached only when m_Session is null. The dialog's OK button closes this screen.
	 */
	private void showNotSee() {
		if ( dialog == null || ( dialog != null && dialog.isShowing() == false ) )
		{
			dialog = new ConfirmDialog(this);
			dialog.setCancelable(true);
			dialog.setSingleButton();
			dialog.setRightBtnText(android.R.string.ok);
			final StringBuilder res = new StringBuilder();
			String a =RenvivoAppction.getApplication().getString(R.string.baby_online_watch_time_fail);
			if(!TextUtils.isEmpty("Load all camera session is not")){
				res.append("Load all camera session is not");
			} else {
				res.append(a);
			}
			dialog.setText(res.toString());
			dialog.setCallback(new ConfirmDialog.DialogCallback()
			{

				@Override
				public void submit() {
					finish();
				}

				@Override
				public void cancel() {
				}
			});
			dialog.show();
		}
	}

	/**
	 * Turns the session's schedule XML into an XmlDataTimeModel. On a parser or IO error it still
	 * returns the model with whatever was filled before the failure. A non-numeric numeric
	 * attribute throws NumberFormatException, which none of these catches handle, so it reaches
	 * the caller.
	 */
	public XmlDataTimeModel parseXml(String xml)
	{
		XmlDataTimeModel xmlDataTime = new XmlDataTimeModel();
			/* 创建DocumentBuilderFactory对象 */
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		try {
			// DOCTYPE declarations are rejected. If the parser does not support that feature,
			// entity expansion is switched off instead.
			documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			documentBuilderFactory.setExpandEntityReferences(false);
		}
		DocumentBuilder documentBuilder;
		try
		{
				/* 创建DocumentBuilder对象 */
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			InputSource in = new InputSource(new StringReader(xml));
			if (in.equals("")) {
				return xmlDataTime;
			}

			org.w3c.dom.Document dom = documentBuilder.parse(in);

			Element root = dom.getDocumentElement();

					/*
					 * Check If Attribute Exists 您可以简单的检查某个属性是否存在。如果不存在则返回一个
					 * 空字符串,不抛出任何异常
					 */
			if (!StringUtil.stringIsNull(root.getAttribute("right"))) {
				xmlDataTime.right = root.getAttribute("right");
			}

					/* 取得根节点下的所有子节点right */
			NodeList classRights = root.getElementsByTagName("right");
			for (int i = 0; i < classRights.getLength(); i++) {
				// Every "right" element writes into the same classRight object. With several of
				// them, later values replace earlier ones, and manageuser is overwritten even when
				// it is "".
				XmlDataTimeModel.Right classRight = xmlDataTime.classRight;
				Element classRightElement = (Element) classRights.item(i);
				if (!StringUtil.stringIsNull(classRightElement.getAttribute("alarm"))) {
					classRight.alarm = Integer.parseInt(classRightElement.getAttribute("alarm"));
				}
				classRight.manageuser = classRightElement.getAttribute("manageuser");

				if (!StringUtil.stringIsNull(classRightElement.getAttribute("node"))) {
					classRight.node = Integer.parseInt(classRightElement.getAttribute("node"));
				}

				if (!StringUtil.stringIsNull(classRightElement.getAttribute("ptz"))) {
					classRight.ptz = Integer.parseInt(classRightElement.getAttribute("ptz"));
				}

				if (!StringUtil.stringIsNull(classRightElement.getAttribute("screen"))) {
					classRight.screen = Integer.parseInt(classRightElement.getAttribute("screen"));
				}

				if (!StringUtil.stringIsNull(classRightElement.getAttribute("talk"))) {
					classRight.talk = Integer.parseInt(classRightElement.getAttribute("talk"));
				}

				if (!StringUtil.stringIsNull(classRightElement.getAttribute("video"))) {
					classRight.video = Integer.parseInt(classRightElement.getAttribute("video"));
				}

				if (!StringUtil.stringIsNull(classRightElement.getAttribute("videonum"))) {
					classRight.videonum = Integer.parseInt(classRightElement.getAttribute("videonum"));
				}

			}

			NodeList classTimeLists = root.getElementsByTagName("time_list");
			for (int i = 0; i < classTimeLists.getLength(); i++) {
				// Each time_list element becomes one Week. Its "week" attribute must parse as an
				// int.
				XmlDataTimeModel.Week w = xmlDataTime.new Week();
				Element classTimeListElm = (Element) classTimeLists.item(i);
				w.setWeek(Integer.parseInt(classTimeListElm.getAttribute("week")));

				NodeList list = classTimeListElm.getChildNodes();
				for (int j = 0; j < list.getLength(); j++) {
					// Only element children count, so whitespace text is skipped. The tag name is
					// not checked, and a missing begin or end comes through as "".
					if (list.item(j).getNodeType() == Node.ELEMENT_NODE) {
						Element elm = (Element) list.item(j);
						w.addBeginEndTime(elm.getAttribute("begin"), elm.getAttribute("end"));
					}
				}
				xmlDataTime.mTimeList.add(w);

			}
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			ALog.dToFile(Tag,"parseXml  ParserConfigurationException :"+e.toString());
		}
		catch (SAXException e)
		{
			e.printStackTrace();
			ALog.dToFile(Tag,"parseXml  SAXException :"+e.toString());
		}
		catch (IOException e)
		{
			ALog.dToFile(Tag,"parseXml  IOException :"+e.toString());
			e.printStackTrace();
		}
		try {
			ALog.dToFile(Tag,"parseXml  mXmlData toString :"+xmlDataTime.toString());
		} catch (Exception e) {

			e.printStackTrace();
		}

		return xmlDataTime;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		ALog.dToFile(Tag,"点击摄像头，位置："+position);
		// A cached false blocks the tap silently, with no recheck.
		if ( isWatch == false )
		{
			ALog.dToFile(Tag,"不可观看：isWatch is false");
			return;
		}
		// Rechecks against the current time. If the slot has ended, access info is refreshed and a
		// toast explains why.
		isWatch = isWatch();
		if (isWatch == false)
		{
			if(!NetWorkStateUtils.checkNetworkState(ParentBabyOnlineActivity.this)){
				ToastUtils.showShortToastSafe(R.string.cookbook_net_err);
				return;
			}
			pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
			ToastUtils.showLongToast(R.string.baby_online_watch_time_fail);
			return;
		}
		if(!NetworkConnected.isNetworkConnected( ParentBabyOnlineActivity.this)){
			ToastUtils.showShortToast(getString(R.string.network_disconnect));
			return;
		}

		// A tap on the footer added with addFooterView yields null here, and the null check below
		// ends such taps.
		RenvivoYsyCameraModel cam = (RenvivoYsyCameraModel) parent.getAdapter().getItem(position);
		camItemClick = cam;
		if (camItemClick == null) return;
		if(!camItemClick.isOnline){
			ToastUtils.showShortToast(R.string.parent_cam_offline);
			ALog.dToFile(Tag,"!cam.isOnline true 摄像头处于离线状态，请稍后重试或者联系学校进行相关设置");
			return ;
		}
		// Taps within 3000 ms of the last accepted one are ignored. For example, after one
		// accepted at 10000, a tap at 12500 is dropped and one at 13000 goes through. Only
		// accepted taps update lastItemClick.
		if (System.currentTimeMillis() - lastItemClick < 3000) {
			return;
		} else {
			// Room cameras enter by live_id, and session cameras by Key.
			if (camItemClick.type == 1 || camItemClick.type == 2) {
				enterRoom(camItemClick.live_id);
			}else {
				enterRoom(camItemClick.Key);
			}
			lastItemClick = System.currentTimeMillis();
		}
	}
	/**
	 * Runs after the room was entered. Type 0 plays through the session, type 1 may reuse its
	 * cached URL, and type 2 always refreshes the URL first.
	 */
	private void camItemEvent(RenvivoYsyCameraModel cam){
		if (cam.type == 0) {
			// A value below 1 from GetMaxStream means no stream slot is free.
			if (m_Session.GetMaxStream() < 1) {
				// 已经达到最大观看数
				ToastUtils.showShortToast(getString(R.string.baby_online_video_max_fail));
				ALog.dToFile(Tag,"onItemClick m_Session.GetMaxStream() < 1");
				return;
			} else if ("+8".equals(mDataInitConfig.getSchoolTimeZone())) {
				// Only in the "+8" zone is the lowest bit of the right mask required; without it
				// the tap ends with only a log line.
				if ((m_Session.GetRightMask() & 0x00000001) == 0) {//判断权限，1说明有视频权限
					ALog.dToFile(Tag,"您在当前时间端无法观看视频，请和管理员联系！" + "RightMask:" +m_Session.GetRightMask());
					return;
				}
			}

			ALog.dToFile(Tag,"点击摄像头并且可以观看，正在跳转播放。。。");
			MobclickAgent.onEvent(this, "e_p_videoplaying");
			// Session cameras are always passed live mode 3 and their Key.
			PlayerActivity.launchForResult(this,cam.Key,mAllCamera,mWeek,3,cam.Name);
			ALog.dToFile(Tag,"点击摄像头并且可以观看，跳转播放完成。。。");

		} else if (cam.type == 1) {
			ysyCameraNameItem = cam.ysyName;
			ysyCameraLiveModeItem =	cam.live_mode;
			long currentTime = 0;
			if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
				currentTime = mDataInitConfig.getServerTimeL();
				// The cached URL is reused only when service_time is set and within 90000 of
				// server time. For example, service_time 1000000 with a current time of 1050000
				// gives a gap of 50000, so the player starts directly. A current time of 1100000
				// gives 100000, so the URL is fetched first.
				if(TextUtils.isEmpty(cam.service_time) || (double)(currentTime-Long.parseLong(cam.service_time)) > 90000){
					getSingleCameraInfo(cam.live_id);
				}else {
					PlayerActivity.launchForResult(this,cam.live_id,mAllCamera,mWeek,ysyCameraLiveModeItem,ysyCameraNameItem);
				}
			}else {
				getSingleCameraInfo(cam.live_id);
			}
		} else if (cam.type == 2) {
			ysyCameraNameItem = cam.ysyName;
			ysyCameraLiveModeItem =	cam.live_mode;
			getSingleCameraInfo(cam.live_id);
		}
	}
	/**
	 * The result is handled in onEventEnd under LIVEVIDEO_ENTERROOM, which calls camItemEvent.
	 */
	private void enterRoom(String live_id){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("liveId",live_id);
		pushEvent(new RenvivoLivevideoEnterRoomController(),map,RenvivoMessage.LIVEVIDEO_ENTERROOM);
	}
	private long lastItemClick = 0;
	private long lastRightClick = 0;
	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		if(!NetWorkStateUtils.checkNetworkState(ParentBabyOnlineActivity.this)){
			ToastUtils.showShortToastSafe(R.string.cookbook_net_err);
			return;
		}
		// Refreshes are limited to one per 5000 ms. babyOnlineNotWatchTimeCallback also sets
		// lastRightClick, so a refresh tapped within 5 s of that event is ignored.
		if (System.currentTimeMillis() - lastRightClick > 5000) {
			pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
			lastRightClick =  System.currentTimeMillis();
		}

	}

	/**
	 * Depth-first walk of the session tree. A node's cameras are appended before its child nodes
	 * are visited, so list order follows the tree. Cameras are copied into new models without
	 * setting type.
	 */
	void fillChildrenForNode(String nodeKey) {
		RenvivoCamera arrCams[] = m_Session.GetCamera(nodeKey);
		RenvivoNode arrNodes[] = m_Session.GetNode(nodeKey);
		if(arrCams!=null){
			for (RenvivoCamera node : arrCams) {
			   RenvivoYsyCameraModel childNode = new RenvivoYsyCameraModel();
			   childNode.isOnline=node.isOnline;
			   childNode.Key = node.Key;
			   childNode.Name = node.Name;
			   childNode.Parent = node.Parent;
			   childNode.x = node.x;
			   childNode.y = node.y;
				mAllCamera.add(childNode);
				try {
					ALog.dToFile(Tag,"RenvivoCamera info: Parent->"+node.Parent+"----Name:"+node.Name+"----Key:"+node.Key+"----isonline:"+node.isOnline);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		if(arrNodes!=null)
		{
			for (RenvivoNode node : arrNodes) {
				// Move IN one more level
				fillChildrenForNode(node.Key);
			}
		}
	}


	void loadAllCamera() {
		// "" is passed as the root key, so every camera under every node is collected again from
		// scratch.
		mAllCamera.clear();
		fillChildrenForNode("");
		// Room cameras are merged only while logged in. An empty cache triggers a request, and its
		// reply calls onUpdateStop again.
		if(mHasLogin){
			if(ysyCameraS.size() == 0){
				 requestYsyData();
				}else {
					mAllCamera.addAll(ysyCameraS);
				}
			}

		// no_author is hidden once any camera exists and is never shown again here.
		if (mAllCamera.size()>0){
			no_author.setVisibility(View.GONE);
		}
	}

	/**
	 * A new adapter over mAllCamera is set on each call. The footer is added at most once, because
	 * of the footer-count check, and only while online with a "+8" zone, a switch starting with
	 * "1" and at least one camera. It is removed when a later call finds the network down.
	 */
	private void CalcPageCount()
	{
		synchronized (this) {
			mListAdapter = new CameraListAdapter(this, mAllCamera, this);
			try {
				if (mListView.getFooterViewsCount() <= 0&&NetworkConnected.isNetworkConnected(ParentBabyOnlineActivity.this)) {
					String serviceswitch = mDataInitConfig.getParentLoginData().service.serviceswitch;
					if (!TextUtils.isEmpty(serviceswitch)) {
						if ("+8".equals(mDataInitConfig.getSchoolTimeZone())) {
						if (serviceswitch.substring(0, 1).equals("1")) {
							if (mAllCamera.size() > 0) {
								View footer = View.inflate(this, R.layout.footer_babyonline, null);
								TextView view = (TextView) footer.findViewById(R.id.time);
								TextView xufeiTime = (TextView) footer.findViewById(R.id.tv_footer_xufei1);
								xufeiTime.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (MultiLanguageUtil.localLanguageIsLo()){
											//老挝
											ToastUtils.showShortToast(R.string.google_play_features_no_permission);
											return;
										}
										serviceurl =UrlModule.getH5PayUrl(2);
										WebPaymentActivity.launch(ParentBabyOnlineActivity.this, serviceurl, servicename);
									}
								});
								int expiredays = mDataInitConfig.getParentLoginData().expiredays;
								long time = System.currentTimeMillis();
								final String  strDate = CalendarUtil.convertDateToString(new Date(time));
								String moveDate = CalendarUtil.getMoveDate(strDate, expiredays);
								view.setText(String.format(getString(R.string.parent_baby_expire_time), moveDate));
								mListView.addFooterView(footer);
								footerView = footer;
								}
							}
						}
					}
				}else if (mListView.getFooterViewsCount() > 0&&!NetworkConnected.isNetworkConnected(ParentBabyOnlineActivity.this)&&footerView!=null){
					mListView.removeFooterView(footerView);
					footerView = null;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			mListView.setAdapter(mListAdapter);
		}


	}

	/**
	 * wparam picks the category. lparam is used only for login failures, through GetErrorDesc.
	 */
	private void showRenvivoError(int nError,int nCode)
	{
		String szError;
		switch (nError)
		{
		case RenvivoSession.SessionNetworkFailed:
			szError = RenvivoAppction.getApplication().getString(R.string.baby_online_network_err);
			ALog.dToFile(Tag,"showRenvivoError RenvivoSession.SessionNetworkFailed:"+ szError);
			 break;
		case RenvivoSession.SessionLoginFailed:
			 szError = GetErrorDesc(nCode);
			 ALog.dToFile(Tag,"showRenvivoError RenvivoSession.SessionLoginFailed:"+szError);
			 break;
		case RenvivoSession.SessionExpire:
			 szError = RenvivoAppction.getApplication().getString(R.string.baby_online_account_past);
			 ALog.dToFile(Tag,"showRenvivoError RenvivoSession.SessionExpire:"+szError);
			 break;
		default:
			 szError = RenvivoAppction.getApplication().getString(R.string.baby_online_unknow_err);
			 ALog.dToFile(Tag,"showRenvivoError default:出现无法预知的错误，请和开发商联系");
		}

		ToastUtils.showShortToast(szError);
	}

	/**
	 * Login is queued on the handler rather than run inline, so it starts after the current
	 * callback has returned. The "param" value is never read.
	 */
	void LoginRenvivo()
	{
					Message message = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("event", COMMAND_START);
					b.putInt("param", 0);
					message.setData(b);
					handler.sendMessage(message);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.titleContentText = getString(R.string.title_baby_online);
		activityAttribute.isTitleRightButton = true;
		activityAttribute.titleRightText = getString(R.string.title_parent_baby_online_refresh);
	}
	/**
	 * onDestroyView queues COMMAND_STOP but calls Destory at once, so the queued Logout and
	 * removeHandler run after Destory.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onDestroyView();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * Posting StopBabyOnlinePlayEvent tells any running player to close with this screen.
	 */
	public void onDestroyView()
	{
		if ( null != mSnappicThread )
		{
			mSnappicThread.cancel();
			mSnappicThread = null;
		}
		Message message = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("event", COMMAND_STOP);
		b.putInt("param", 0);
		message.setData(b);
		handler.sendMessage(message);
		//当退出该fragment及activity后发送事件通知正在播放视频的视频也退出。
		EventBus.getDefault().post(new StopBabyOnlinePlayEvent());
		m_Session.Destory();
	}

	/**
	 * One slot shows it and hides the button. Two or more show the first slot and reveal the
	 * button that lists all of them. With none, the tip text is left as it was and the button is
	 * hidden.
	 */
	private void showBayonline(XmlDataTimeModel.Week week){
		babyonlineShow.setVisibility(View.VISIBLE);
		totalTime.clear();
		List<XmlDataTimeModel.BeginEndTime> timeList = week.mBeginEndTimeList;
		for (int i=0;i<timeList.size();i++){
			XmlDataTimeModel.BeginEndTime beginEndTime = timeList.get(i);
			String begin = beginEndTime.begin;
			String end = beginEndTime.end;
			totalTime.add(begin+"-"+end);
		}
		if (totalTime!=null&&totalTime.size()>0&&totalTime.size()<2){
			babyonlineTime.setText(String.format(RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag)," "+totalTime.get(0)));
			btnTotaltime.setVisibility(View.GONE);
		}else if (totalTime!=null&&totalTime.size()>=2){
			babyonlineTime.setText(String.format(RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag)," "+totalTime.get(0)));
			btnTotaltime.setVisibility(View.VISIBLE);
		}else {
			btnTotaltime.setVisibility(View.GONE);
		}

	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_totaltime) {
			if (totalTime != null && totalTime.size() >= 2) {
				BabyOnlineTotalTimeDialog dialog = new BabyOnlineTotalTimeDialog(this, totalTime);
				dialog.show();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Worker that fetches a snapshot file, one at a time, for each online session camera whose
	 * cached file is missing or older than ten minutes, and asks the list to redraw after each
	 * one.
	 */
	class SnappicThread extends Thread
	{
		/**
		 * Bound to the session id at construction, so a thread belongs to one login and is
		 * replaced after each refresh.
		 */
		RenvivoCameraSnappic renvivoCameraSnappic;
		/**
		 * Cleared by cancel. run checks it before each camera and again after each snapshot wait.
		 */
		boolean bRun;

		public SnappicThread()
		{
			renvivoCameraSnappic = new RenvivoCameraSnappic(m_Session.GetSessionId());
		}

		@Override
		public void start()
		{
			bRun = true;
			super.start();
		}

		/**
		 * Clears the flag and cancels and destroys the snapshot object before joining. The caller
		 * blocks until run returns.
		 */
		public void cancel()
		{
			bRun = false;
			renvivoCameraSnappic.Cancel();
			renvivoCameraSnappic.Destory();
			try {
				join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns true, meaning fetch, when the file is missing or older than 600000 ms. For
		 * example, a file modified 9 minutes ago is kept, and one from 11 minutes ago is fetched
		 * again.
		 */
		private boolean CheckFileExpire(String szPath)
		{
			File file = new File(szPath);
			if ( !file.exists() )
				return true;
			long lastModified = file.lastModified();
			long currentTime = System.currentTimeMillis();

            /* 10分钟 */
			if ( currentTime - lastModified <= 10 * 60 * 1000 )
			{
				return false;
			}
			return true;
		}

		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg)
			{
				// Redraws only if the current adapter still holds that key. The result flag is not
				// checked.
				if ( mListAdapter != null && msg != null && msg.getData() != null &&
						mListAdapter.hasKey(msg.getData().getString("camKey"))) {
					mListAdapter.notifyDataSetChanged();
				}
			}
		};

		public void run() {
			// mAllCamera is safe to iterate because onUpdateStop rebuilds it only after cancel has
			// joined this thread.
			for(RenvivoYsyCameraModel node : mAllCamera) {
				if ( !bRun )
					return;
				if ( node.type != 0 )
					continue;
				if ( !node.isOnline )
					continue;
				String szPath = GetCacheFilePath(node);
				if (!CheckFileExpire(szPath))
				{
					continue;
				}
				// Cameras are skipped while the lowest bit of the session's right mask is clear.
				if (( m_Session.GetRightMask() & 0x00000001 ) == 0) {
					continue;
				}
				renvivoCameraSnappic.SnappicAsync(node.Key, szPath);
				// -1 is passed as the WaitComplete argument, so each snapshot finishes before the
				// next camera is tried.
				boolean result = renvivoCameraSnappic.WaitComplete(-1);
				if ( !bRun )
					return;
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putBoolean("result", result);
				b.putString("camKey",node.Key);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * The adapter receives this activity as its GetCache, and SnappicThread writes to the same
	 * path.
	 */
	@Override
	public String GetCacheFilePath(RenvivoCamera cam) {

		// Snapshots live at <cacheDir>/RenvivoCache/<Key>.jpg, one file per camera key.
		return GetCacheDirectory() + File.separator + cam.Key + ".jpg";
	}


	// 收到通知：不在观看时间段内
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void babyOnlineNotWatchTimeCallback(BabyOnlineNotWatchTimeEvent event) {

		// POSTING mode runs this on the poster's thread, and it builds a dialog, so the event must
		// be posted from the main thread. The dialog can't be cancelled or closed with back.
		ALog.dToFile("收到不在观看时间段内的事件...");
		pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
		// Starts the 5-second refresh throttle, because access info was just requested.
		lastRightClick = System.currentTimeMillis();
		if (dialog == null || (dialog != null && dialog.isShowing() == false)) {
			dialog = new ConfirmDialog(this);
			dialog.setCancelable(false);
			dialog.setCanBack(false);
			dialog.setSingleButton();
			dialog.setRightBtnText(android.R.string.ok);
			String b = RenvivoAppction.getApplication().getString(R.string.baby_online_watch_time_fail);
			dialog.setText(b);
			dialog.setCallback(new ConfirmDialog.DialogCallback() {
				@Override
				public void submit() {
				}

				@Override
				public void cancel() {
				}
			});
			dialog.show();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == PlayerActivity.PLAYER_REQUEST_CODE){
			// The player can ask this screen to close as well, through the ExitToHomepger extra.
			if(resultCode == Activity.RESULT_OK && data.getBooleanExtra("ExitToHomepger",false)){
				finish();
			}
		}
	}

	/**
	 * Holds the footer CalcPageCount added, so it can be removed when the network drops.
	 */
	View footerView = null;
}
