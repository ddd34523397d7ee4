/*
 * Shows a paged grid of live cameras and starts playback when one is tapped, but only inside the
 * viewing windows of a weekly schedule. On start it asks the server for room access info. A
 * successful answer logs into the shared RenvivoSession through the main Handler. The session's
 * refresh message then loads the session's camera tree, requests the room list over HTTP and
 * parses the session's XML schedule. Cameras from both sources go into the shared mAllCamera list,
 * which is split into pages of ten and backed by a worker thread that caches snapshot images for
 * online type 0 cameras. A tap either launches PlayerActivity directly or first fetches a fresh
 * stream URL, whose answer arrives in onEventEnd and is matched through the stored camera id.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CameraGridAdapterB;
import com.renvivo.parents.adpater.CameraPreviewViewPageAdapterB;
import com.renvivo.parents.controller.RenvivoGetAuthRoomListController;
import com.renvivo.parents.controller.RenvivoLivevideoGetRtMpUrlController;
import com.renvivo.parents.controller.GetRoomAccessInfoController;
import com.renvivo.parents.data.RenvivoYsyCameraModel;
import com.renvivo.parents.data.XmlDataTimeModel;
import com.renvivo.parents.event.BabyOnlineNotWatchTimeEvent;
import com.renvivo.parents.event.StopBabyOnlinePlayEvent;
import com.renvivo.parents.event.UpdateRtmpUrlEvent;
import com.renvivo.parents.fragments.CameraGridViewFragmentB;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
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
import com.renvivo.parents.view.grid.HeaderViewListAdapter;
import com.renvivo.parents.view.title.TitleHelp;
import com.renvivo.sdk.RenvivoCamera;
import com.renvivo.sdk.RenvivoCameraSnappic;
import com.renvivo.sdk.RenvivoNode;
import com.renvivo.sdk.RenvivoSession;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.StringBufferInputStream;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Implements GetCache so that the grid adapters built in CalcPageCount ask this activity for each
 * camera's snapshot file path, and OnClickListener for the total-time button registered in
 * onCreate.
 */
public class BabyOnlineActivity extends BaseActivity implements CameraGridAdapterB.GetCache,View.OnClickListener {
    /**
     * Static, so every instance and any outside code share it. OnCameraClick drops taps while it
     * is false; OnCameraClick and refreshXMlTime are the places here that assign it.
     */
    public static boolean isWatch = true;
    /**
     * Holds cameras from both sources: the session tree added by loadYjkCamera and the room-list
     * response added in onEventEnd. Grid adapters, player launches and each SnappicThread read it,
     * and loadYjkCamera clears it on every session refresh.
     */
    public ArrayList<RenvivoYsyCameraModel> mAllCamera = new ArrayList<RenvivoYsyCameraModel>();
    private ArrayList<CameraGridViewFragmentB> mPreviewViews = new ArrayList<CameraGridViewFragmentB>();
    /**
     * The shared session instance; this activity logs it out, re-initialises it and logs it in
     * again on every COMMAND_START.
     */
    public RenvivoSession m_Session = RenvivoSession.shareInstance();
    /**
     * Replaced in onCreate by the configured "babyonline_address" value, before any COMMAND_START
     * can run.
     */
    private String mServerAddress = "video.server.example";
    /**
     * Passed to Login cast to short; 8116 fits because a short holds values up to 32767.
     */
    private int mServerPort = 8116;
    /**
     * Set true only by the session-refresh message and cleared by start, stop, error and missing
     * credentials; loadYjkCamera reads the tree and refreshYJKimg starts a worker only while it is
     * true.
     */
    private boolean mHasLogin = false;
    private ViewPager mViewPager;
    private FragmentManager mFragmentManager;
    CameraPreviewViewPageAdapterB mPageAdapter;
    private TextView tvPageNum;
    private RelativeLayout netErrorContiner;
    private TextView babyonlineTime;
    private TextView btnTotaltime;
    private ImageView no_author;
    /**
     * Parsed schedule, null until the first non-empty schedule text; isWatch() allows viewing
     * while it is null.
     */
    private XmlDataTimeModel mXmlDataTime;
    /**
     * Today's schedule entry, rewritten by isWatch() and refreshXMlTime and handed to
     * PlayerActivity on each launch.
     */
    private XmlDataTimeModel.Week mWeek;
    /**
     * Today's windows as "begin-end" strings, refilled by showBayonline and listed by the
     * total-time dialog.
     */
    private List<String> totalTime = new ArrayList<String>();

    /**
     * Makes only the first login show a wait dialog; later re-logins run without one.
     */
    private boolean isFirstLoad = true;
    /**
     * Shared by showNotSee and babyOnlineNotWatchTimeCallback; while one dialog is showing,
     * neither opens another.
     */
    ConfirmDialog dialog = null;
    private View babyonlineShow;
    /**
     * Static flag that is reset to false on every onCreate.
     */
    public static boolean isFinishPlay = false;

    /**
     * Time of the last tap that reached dispatch, used for the 3-second debounce in OnCameraClick.
     */
    private long lastClcikTime = 0;
    private TextView expireDate;
    /**
     * Taken from the intent, -1 when the extra is absent; below 5 it shows the recharge banner
     * (except in state 1), above 0 it shows the expiry date.
     */
    private int expiredays;

    /**
     * These three remember the tapped camera because the URL request is asynchronous; the
     * LIVEVIDEO_GETRTMPURL answer uses them to launch the player.
     */
    private int ysyCameraLiveModeItem;
    private String ysyCameraNameItem;
    private String ysyCameraId;

    /**
     * 0:正常上课  1：视频账号到期 2:没有设置视频权限
     */
    private int babyOnlineState;
    public static final int BABY_ONLINE_NOMAL = 0;
    public static final int BABY_ONLINE_VIDEO_MATURITY = 1;
    public static final int BABY_ONLINE_VIDEO_NOAUTHORIZATION = 2;
    public static final int BABY_ONLINE_VIDEO_NOCAMERA_COUNT = 3;
    private RelativeLayout cameraPreviewC;
    private RelativeLayout videoMaturity;
    /**
     * Both come from the intent and are passed unchanged to WebPaymentActivity by the recharge
     * button.
     */
    private String serviceurl;
    private String servicename;
    /**
     * From the access-info answer; in state 2 with a count above zero, the empty layout shows the
     * no-authority image instead of the no-camera panel.
     */
    private int cameraCount;


    /**
     * Checks run in a fixed order: viewing window, network, null camera, offline camera, 3-second
     * debounce, then dispatch by type. Only a tap that reaches the end updates lastClcikTime; the
     * early returns in the type 0 branch leave it unchanged.
     */
    CameraGridViewFragmentB.OnPlayRenvivoCameraItemClick OnCameraClick = new CameraGridViewFragmentB.OnPlayRenvivoCameraItemClick() {
        @Override
        public void onRenvivoCamera(RenvivoYsyCameraModel cam) {
            // Once the flag is false, taps are ignored without feedback until a schedule refresh
            // sets it again; the user is told only on the tap where isWatch() turns it false.
            if (!isWatch) {
                return;
            } else {
                isWatch = isWatch();
                if (!isWatch) {
                    // Offline, only a toast. Online, access info is requested again, which leads
                    // to a new login and a new schedule.
                    if (!NetWorkStateUtils.checkNetworkState(BabyOnlineActivity.this)) {
                        ToastUtils.showShortToastSafe(R.string.cookbook_net_err);
                    } else {
                        pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
                        ToastUtils.showLongToast(R.string.baby_online_watch_time_fail);
                    }

                    return;
                }
            }
            if (!NetworkConnected.isNetworkConnected(BabyOnlineActivity.this)) {
                ToastUtils.showShortToast(getString(R.string.network_disconnect));
                return;
            }
            if (cam == null) {
                return;
            }
            if (!cam.isOnline) {
                ToastUtils.showShortToast(R.string.parent_cam_offline);
                return;
            }

            // Example: a tap dispatched at 10,000 ms blocks a tap at 12,500 ms (difference 2,500 <
            // 3,000), while a tap at 13,100 ms passes.
            if (System.currentTimeMillis() - lastClcikTime < 3000) {
                return;
            }
            // A type 1 camera reuses its stored URL only while it is fresh: server time must be
            // known, service_time non-empty, and server time minus service_time at most 1000 * 90.
            // With server time 1,000,000 and service_time 950,000 the gap is 50,000, so the player
            // opens at once; with 900,000 the gap is 100,000 and a new URL is fetched.
            // service_time must parse as a long here.
            if (cam.type == 1) {
                Log.e("onRenvivoCamera: ", "cam.type == 1");
                ysyCameraLiveModeItem = cam.live_mode;
                ysyCameraNameItem = cam.ysyName;
                if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
                    long serverTime = mDataInitConfig.getServerTimeL();
                    if (TextUtils.isEmpty(cam.service_time) || serverTime - Long.parseLong(cam.service_time) > 1000 * 90) {
                        getSingleCameraInfo(cam.live_id);
                    } else {
                        PlayerActivity.launchForResult(BabyOnlineActivity.this, cam.live_id, mAllCamera, mWeek, cam.live_mode, cam.ysyName);
                    }
                } else {
                    getSingleCameraInfo(cam.live_id);
                }
            } else if (cam.type == 0) {
                Log.e("onRenvivoCamera: ", "cam.type == 0");
                // Type 0 cameras play through the session by cam.Key with live mode 3.
                // GetMaxStream below 1 gives a toast; a "+8" school time zone with bit 0 of
                // GetRightMask clear returns with no message.
                if (m_Session.GetMaxStream() < 1) {
                    ToastUtils.showShortToast(RenvivoAppction.getApplication().getString(R.string.baby_online_video_max_fail));
                    ALog.dToFile("BabyOnlineActivity", "OnCameraClick m_Session.GetMaxStream() < 1");
                    return;
                } else if ("+8".equals(mDataInitConfig.getSchoolTimeZone()) && (m_Session.GetRightMask() & 1) == 0) {
                    return;
                }
                PlayerActivity.launchForResult(BabyOnlineActivity.this, cam.Key, mAllCamera, mWeek, 3, cam.Name);
            } else if (cam.type == 2) {
                Log.e("onRenvivoCamera: ", "cam.type == 1");
                ysyCameraLiveModeItem = cam.live_mode;
                ysyCameraNameItem = cam.ysyName;
                getSingleCameraInfo(cam.live_id);
            }
            // Counted for every dispatched tap, including taps that only start a URL request.
            MobclickAgent.onEvent(BabyOnlineActivity.this, "e_p_videoplaying");
            lastClcikTime = System.currentTimeMillis();
        }
    };

    private static final int COMMAND_START = 1;
    private static final int COMMAND_STOP = 0;
    /**
     * Dispatches on the int "event" in the message bundle. The session delivers its own messages
     * here after addHandler, next to this activity's COMMAND_START and COMMAND_STOP. Bundle.getInt
     * returns 0 for a missing key, so a message without "event" takes the COMMAND_STOP branch.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.getData().getInt("event")) {
                case COMMAND_START: {
                    // Login needs a stored user name and password; if either is empty the session
                    // is left untouched and only a toast is shown.
                    if (mDataInitConfig.getRenvivoUserName().length() == 0
                            || mDataInitConfig.getRenvivoUserPwd().length() == 0) {
                        ToastUtils.showShortToast(RenvivoAppction.getApplication().getString(R.string.baby_online_service_not_dredge));
                        mHasLogin = false;
                        ALog.dToFile("BabyOnlineActivity", "handleMessage:RenvivoUserName  RenvivoUserPwd length==0");
                        return;
                    }
                    if (m_Session == null) {
                        return;
                    }
                    // The snapshot worker is stopped first because its RenvivoCameraSnappic was
                    // built from the session id of the login that Logout and Init are about to
                    // replace.
                    onUpdateStart();
                    mHasLogin = false;
                    // Logout and Init clear any earlier login; addHandler comes after Init so the
                    // outcome of this Login is delivered to this handler.
                    m_Session.Logout();
                    m_Session.Init();
                    m_Session.addHandler(handler);
                    String name = mDataInitConfig.getRenvivoUserName();
                    String pwd = mDataInitConfig.getRenvivoUserPwd();
                    try {
                        // The wait dialog is hidden later by onEventEnd or by the error branch.
                        if (isFirstLoad) {
                            showWaitDialog("", false);
                        }
                        isFirstLoad = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    m_Session.Login(mServerAddress, (short) mServerPort, name, pwd);
                    ALog.dToFile("BabyOnlineActivity", "handleMessage COMMAND_START:babyonline logining");
                }
                break;
                case COMMAND_STOP: {
                    mHasLogin = false;
                    if (m_Session == null) {
                        return;
                    }
                    m_Session.removeHandler(handler);
                    m_Session.Logout();
                    ALog.dToFile("BabyOnlineActivity", "handleMessage COMMAND_STOP ");
                }
                break;
                // session refreshed
                case 773: {
                    mHasLogin = true;
                    loadYjkCamera();
                    requestYsyData();
                    refreshXMlTime();
                    ALog.dToFile("BabyOnlineActivity", "handleMessage CRenvivoSession.SessionRefreshed ");
                }
                break;

                // session encountered an error
                case 771: {
                    // Detaches and logs out so no further session messages arrive, then turns
                    // wparam (category) and lparam (code) into a toast through showRenvivoError.
                    if (m_Session == null) {
                        return;
                    }
                    m_Session.removeHandler(handler);
                    m_Session.Logout();
                    try {
                        hideDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showRenvivoError(msg.getData().getInt("wparam"), msg.getData().getInt("lparam"));
                    mHasLogin = false;
                    onUpdateStop();
                    ALog.dToFile("BabyOnlineActivity", "handleMessage CRenvivoSession.SessionEncounteredError");
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * With isShow true there are two empty layouts: state 2 with cameraCount above zero keeps the
     * header and preview area but replaces the pager with the no-authority image; every other case
     * shows only the no-camera panel. With isShow false the normal pager layout is restored.
     */
    private void isShowbabyonlineNoCameraView(boolean isShow) {

        if (isShow) {
            if (babyOnlineState==2&&cameraCount>0) {
                findViewById(R.id.fl_top_container).setVisibility(View.VISIBLE);
                findViewById(R.id.rl_camera_preview_c).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_date).setVisibility(View.VISIBLE);
                findViewById(R.id.no_author).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_page_num).setVisibility(View.INVISIBLE);
                findViewById(R.id.pager).setVisibility(View.INVISIBLE);
                findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
                findViewById(R.id.rl_nocamera).setVisibility(View.GONE);
            }else {
                findViewById(R.id.rl_nocamera).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_top_container).setVisibility(View.GONE);
                findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
                findViewById(R.id.rl_camera_preview_c).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.fl_top_container).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_camera_preview_c).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_date).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_page_num).setVisibility(View.VISIBLE);
            findViewById(R.id.pager).setVisibility(View.VISIBLE);
            findViewById(R.id.no_author).setVisibility(View.GONE);
            findViewById(R.id.rl_nocamera).setVisibility(View.GONE);
            findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);

            RelativeLayout rechargeContainer = (RelativeLayout) findViewById(R.id.recharge_container);
            TextView btnRecharge = (TextView) findViewById(R.id.btn_recharge);
            // Example: with the extra missing, expiredays is -1, so the banner shows unless the
            // state is 1. At 5 or more this method leaves the banner's visibility and its button
            // listener untouched.
            if (expiredays < 5) {
                if (babyOnlineState != 1) {
                    rechargeContainer.setVisibility(View.VISIBLE);
                } else {
                    rechargeContainer.setVisibility(View.GONE);
                }
                btnRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When MultiLanguageUtil.localLanguageIsLo() is true, a toast is shown
                        // instead of the payment page.
                        if (MultiLanguageUtil.localLanguageIsLo()) {
                            ToastUtils.showShortToast(R.string.google_play_features_no_permission);
                        } else {
                            WebPaymentActivity.launch(BabyOnlineActivity.this, serviceurl, servicename);
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps a login-failure code to a localized message and logs each case; codes 9 and 24 share
     * one message. Any other code is formatted into baby_online_unknown_fail, so the number
     * reaches the user.
     */
    private String GetErrorDesc(int iError) {
        String result = "";
        switch (iError) {
            case 7:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_PASSWORD_ERR:请联系学校重置视频权限");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_reset_limits);
                break;

            case 18:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_USER_EXPIRE: 用户账号已过期。");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_account_past);
                break;

            case 21:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_VERSION_ERROR:客户端版本错误，请重新下载安装！");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_apk_version_fail);
                break;

            case 10:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_SSERVER_FAILED:系统访问超时。");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_system_timeout);
                break;

            case 3:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_USER_EXIST:您已登录了一个相同的账号，不能重复登录。");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_repetition_login);
                break;

            case 9:
            case 24:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_MEMORY_ERROR RenvivoSession.RESULT_DB_ERROR:网络正忙，请稍后再试！");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_network_fail);
                break;

            case 23:
                ALog.dToFile("BabyOnlineActivity", "RenvivoSession.RESULT_USER_COUNT_MAX:用户已经达到同时登录上限，请稍后重试！");
                result = RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_login_upper);
                break;

            default:
                ALog.dToFile("BabyOnlineActivity", "default:未预知的错误" + iError + "，请稍后重试！");
                result = String.format(RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_unknown_fail), iError);
                break;
        }
        return result;
    }

    class OnPageChanger implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Example: index 1 with three pages shows "2/3". mPageAdapter is read at callback time, so
         * after resetVpPage the count comes from the new adapter.
         */
        @Override
        public void onPageSelected(int position) {
            if (mPageAdapter != null) {
                tvPageNum.setText((position + 1) + "/" + mPageAdapter.getCount());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing "baby_online_state" extra means BABY_ONLINE_NOMAL.
        babyOnlineState = intent.getIntExtra("baby_online_state", BABY_ONLINE_NOMAL);
        serviceurl = intent.getStringExtra("serviceurl");
        servicename = intent.getStringExtra("servicename");
        expiredays = intent.getIntExtra("expiredays", -1);
        // Must run before the first COMMAND_START, which passes this address to Login.
        mServerAddress = mDataInitConfig.getValue("babyonline_address");
        setContentView(R.layout.fragment_kinder_babyonline);
        ALog.dToFile("BabyOnlineActivity", "onCreate expiredays:" + expiredays);
        isFinishPlay = false;
        mBasehandler = new RenvivoHandler(BabyOnlineActivity.this);
        mFragmentManager = null;
        mFragmentManager = getSupportFragmentManager();
        cameraPreviewC = (RelativeLayout) findViewById(R.id.rl_camera_preview_c);
        videoMaturity = (RelativeLayout) findViewById(R.id.rl_video_maturity);
        expireDate = (TextView) findViewById(R.id.tv_date);
        babyonlineShow = findViewById(R.id.babyonline_time);
        titleHelp.getViewHolder().setTitleRightVisibility(View.VISIBLE);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        expireDate = (TextView) findViewById(R.id.tv_date);
        tvPageNum = (TextView) findViewById(R.id.tv_page_num);
        babyonlineTime = (TextView) findViewById(R.id.tv_tips);
        btnTotaltime = (TextView) findViewById(R.id.btn_totaltime);
        btnTotaltime.setOnClickListener(this);
        no_author = (ImageView) findViewById(R.id.no_author);
        netErrorContiner = (RelativeLayout) findViewById(R.id.net_error_continer);
        // The pager gets an empty adapter now so it has one before any camera list exists;
        // resetVpPage later swaps in a filled one.
        mPageAdapter = new CameraPreviewViewPageAdapterB(mFragmentManager);
        mViewPager.setAdapter(mPageAdapter);
        // Offline, only the error container is shown and nothing is requested; the title refresh
        // button is the way to ask again. Online, the access-info request starts the chain
        // onEventEnd, LoginRenvivo, session refresh.
        if (!NetWorkStateUtils.checkNetworkState(this)) {
            netErrorContiner.setVisibility(View.VISIBLE);
            findViewById(R.id.fl_top_container).setVisibility(View.GONE);
            findViewById(R.id.rl_camera_preview_c).setVisibility(View.GONE);
            findViewById(R.id.rl_video_maturity).setVisibility(View.GONE);
            findViewById(R.id.rl_nocamera).setVisibility(View.GONE);
        } else {
            pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
        }
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the absolute path of a RenvivoCache folder under the app cache directory and creates
     * the folder when it does not exist yet.
     */
    public String GetCacheDirectory() {
        File cacheDir = new File(this.getCacheDir(),
                "RenvivoCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Runs before each login so that no worker keeps using the session id of the login being
     * replaced; refreshYJKimg starts a new one later.
     */
    public void onUpdateStart() {
        if (mSnappicThread != null) {
            mSnappicThread.cancel();
            mSnappicThread = null;
        }
    }

    public void onUpdateStop() {

    }

    /**
     * Returns true when no schedule has been parsed or today has no entry, so missing data never
     * blocks viewing. Otherwise it is true only when getServerTimeDaymm lies strictly between the
     * begin and end of one window, both converted in the school time zone; a time equal to begin
     * or end counts as outside. Also rewrites mWeek.
     */
    public boolean isWatch() {
        long currentTime = mDataInitConfig.getServerTimeDaymm();
        if (mXmlDataTime == null) {
            return true;
        }

        long serverTime = System.currentTimeMillis();
        if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
            serverTime = mDataInitConfig.getServerTimeL();
        } else {
            ALog.dToFile("ParentBabyOnlineActivity", "当前暂未获取到服务器时间。");
        }
        // With server time unknown, the device time is passed, so the weekday is taken from that
        // instant. The result of getWeekDay minus one is the index into the schedule.
        XmlDataTimeModel.Week week = mXmlDataTime.getWeek(DateUtil.getWeekDay(serverTime, "GMT" + mDataInitConfig.getSchoolTimeZone()) - 1);
        mWeek = week;
        if (week == null) {
            ALog.dToFile("ParentBabyOnlineActivity", "isWatch mWeek==null");
            return true;
        }
        ALog.dToFile("ParentBabyOnlineActivity", "SchoolTimeZone is GMT" + mDataInitConfig.getSchoolTimeZone());
        // Windows are checked in list order and the first one that contains the current time
        // decides; every miss is logged with all three values.
        for (XmlDataTimeModel.BeginEndTime timeItem : week.mBeginEndTimeList) {
            long begin = DateUtil.getDateByLong(timeItem.begin, "GMT" + mDataInitConfig.getSchoolTimeZone());
            long end = DateUtil.getDateByLong(timeItem.end, "GMT" + mDataInitConfig.getSchoolTimeZone());
            if (begin < currentTime && currentTime < end) {
                ALog.dToFile("ParentBabyOnlineActivity", "isWatch true 在观看时间段");
                //在观看时间段
                return true;
            }//else  不在观看时间段
            ALog.dToFile("ParentBabyOnlineActivity", "不在观看时间段>>>current=" + currentTime + ">>>begin=" + begin + ">>>end=" + end);
        }
        ALog.dToFile("ParentBabyOnlineActivity", "isWatch return false ,当前不在观看时间段");
        return false;
    }

    /**
     * The OK button closes this activity and cancel does nothing; a dialog that is already showing
     * is kept.
     */
    private void showNotSee() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setSingleButton();
        dialog.setRightBtnText(android.R.string.ok);
        String string = RenvivoAppction.getApplication().getString(R.string.baby_online_watch_time_fail);
        String toast = "Load all camera session is not";
        boolean empty = TextUtils.isEmpty(toast);
        if (!empty) string = toast;
        dialog.setText(string);
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                BabyOnlineActivity.this.finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * Background worker that downloads a snapshot for each online type 0 camera into the cache
     * file the grid adapters read, then asks the visible page to redraw. The session id and the
     * camera list are both captured when the object is built, so a new login or a new camera list
     * needs a new thread, which refreshYJKimg creates.
     */
    class SnappicThread extends Thread {
        /**
         * Set by start and cleared by cancel; run checks it before each camera and after each
         * wait, so the loop ends between downloads.
         */
        boolean bRun = false;
        RenvivoCameraSnappic renvivoCameraSnappic = new RenvivoCameraSnappic(
                m_Session.GetSessionId());
        /**
         * A copy, so mAllCamera.clear() on the activity side does not disturb the loop.
         */
        ArrayList<RenvivoYsyCameraModel> mCams = new ArrayList<RenvivoYsyCameraModel>(mAllCamera);

        /**
         * True means fetch again: the file is missing, empty, or last modified more than 10 * 60 *
         * 1000 = 600,000 ms ago. Example: a file written 11 minutes ago is 660,000 ms old and is
         * refreshed; one written 9 minutes ago is kept. The do/while(false) lets each check break
         * out once the answer is known.
         */
        private boolean checkFileExpire(String file) {
            boolean ret = false;
            File f = new File(file);
            do {
                if (!f.exists()) {
                    ret = true;
                    break;
                }
                if (f.length() == 0) {
                    ret = true;
                    break;
                }
                long filetime = f.lastModified();
                long curtime = System.currentTimeMillis();
                if (curtime - filetime > 10 * 60 * 1000) {
                    ret = true;
                }
            } while (false);
            return ret;
        }

        @Override
        public void run() {
            try {
                // Only online type 0 cameras are handled; cameras with a fresh file are skipped,
                // and every camera is skipped while bit 0 of GetRightMask is clear.
                for (RenvivoYsyCameraModel cam : mCams) {
                    if (cam.type == 0) {
                        if (!bRun)
                            return;
                        if (cam.isOnline) {
                            final String snappic = GetCacheFilePath(cam);
                            if (!checkFileExpire(snappic)) {
                                continue;
                            }
                            if ((m_Session.GetRightMask() & 1) == 0)
                                continue;
                            // One download at a time: SnappicAsync starts it and WaitComplete
                            // blocks this worker until it ends; the result and camera key are then
                            // posted to the handler.
                            renvivoCameraSnappic.SnappicAsync(cam.Key, snappic);
                            boolean result = renvivoCameraSnappic.WaitComplete(-1);
                            // Checked again after the wait because cancel can happen while a
                            // download is in progress.
                            if (!bRun)
                                return;
                            Message msg = handler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("result", result);
                            bundle.putString("camKey", cam.Key);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Handler() without a Looper binds to the looper of the thread that constructs this
         * SnappicThread, not to the worker, so the grid update runs there. It redraws only when
         * the current page's adapter holds the reported key.
         */
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                View v = mViewPager.getChildAt(mViewPager.getCurrentItem());
                if (v == null)
                    return;
                GridView gv = (GridView) v.findViewById(R.id.player_gridViewId);
                if (gv == null)
                    return;
                CameraGridAdapterB ad = null;
                ListAdapter adapter = gv.getAdapter();
                // The grid adapter may be wrapped in HeaderViewListAdapter, so it is unwrapped to
                // reach the CameraGridAdapterB.
                if (adapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter ha = (HeaderViewListAdapter) adapter;
                    ad = (CameraGridAdapterB) ha.getWrappedAdapter();
                } else {
                    ad = (CameraGridAdapterB) adapter;
                }
                if (ad == null)
                    return;
                if (ad.hasKey(msg.getData().getString("camKey")) == true)
                    ad.notifyDataSetChanged();
            }
        };

        @Override
        public void start() {
            // bRun is set before super.start so that run() sees true at its first check.
            bRun = true;
            super.start();
        }

        /**
         * Clears the loop flag and cancels and destroys the snapshot object; the thread itself is
         * not joined.
         */
        public void cancel() {
            bRun = false;
            renvivoCameraSnappic.Cancel();
            renvivoCameraSnappic.Destory();
        }
    }

    ;

    SnappicThread mSnappicThread = null;

    /**
     * Reads the session schedule XML. The root "right" attribute goes to result.right. Every
     * "right" element anywhere below the root writes into the single result.classRight, so with
     * several elements a later one overwrites the fields it carries. Each "time_list" element
     * becomes one Week with its "week" number and one begin/end pair per child element, in
     * document order.
     */
    public XmlDataTimeModel parseXml(String xmlData) {
        XmlDataTimeModel result = new XmlDataTimeModel();
        try {
            DocumentBuilderFactory factory
                    = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();

            StringBufferInputStream sbs = new StringBufferInputStream(xmlData);
            if (sbs.equals("")) {
                return result;
            }
            Document document = builder.parse(sbs);
            Element root = document.getDocumentElement();
            if (!StringUtil.stringIsNull(root.getAttribute("right"))) {
                result.right = root.getAttribute("right");
            }
            NodeList rightNodes
                    = root.getElementsByTagName("right");
            for (int i = 0; i < rightNodes.getLength(); ++i) {
                XmlDataTimeModel.Right item = result.classRight;
                Element itemNode = (Element) rightNodes.item(i);
                // Numeric attributes are set only when non-empty; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which the catch clauses below do
                // not handle, so it propagates out of parseXml.
                if (!StringUtil.stringIsNull(itemNode.getAttribute("alarm"))) {
                    item.alarm
                            = Integer.parseInt(itemNode.getAttribute("alarm"));
                }
                item.manageuser = itemNode.getAttribute("manageuser");
                if (!StringUtil.stringIsNull(itemNode.getAttribute("node"))) {
                    item.node
                            = Integer.parseInt(itemNode.getAttribute("node"));
                }
                if (!StringUtil.stringIsNull(itemNode.getAttribute("ptz"))) {
                    item.ptz
                            = Integer.parseInt(itemNode.getAttribute("ptz"));
                }
                if (!StringUtil.stringIsNull(itemNode.getAttribute("screen"))) {
                    item.screen
                            = Integer.parseInt(itemNode.getAttribute("screen"));
                }
                if (!StringUtil.stringIsNull(itemNode.getAttribute("talk"))) {
                    item.talk
                            = Integer.parseInt(itemNode.getAttribute("talk"));
                }
                if (!StringUtil.stringIsNull(itemNode.getAttribute("video"))) {
                    item.video
                            = Integer.parseInt(itemNode.getAttribute("video"));
                }
                if (!StringUtil.stringIsNull(itemNode.getAttribute("videonum"))) {
                    item.videonum
                            = Integer.parseInt(itemNode.getAttribute("videonum"));
                }
            }

            NodeList timeList = root.getElementsByTagName("time_list");
            for (int i = 0; i < timeList.getLength(); ++i) {
                XmlDataTimeModel.Week item = result.new Week();
                Element weekNode = (Element) timeList.item(i);
                // "week" is parsed without the empty check, and DOM getAttribute returns "" for an
                // absent attribute, so a time_list without "week" throws NumberFormatException.
                item.setWeek(Integer.parseInt(weekNode.getAttribute("week")));
                NodeList beginEndTimeList = weekNode.getChildNodes();
                for (int k = 0; k < beginEndTimeList.getLength(); k++) {
                    // Whitespace between tags also appears as child nodes; only element children
                    // become begin/end pairs.
                    if (beginEndTimeList.item(k).getNodeType() == Node.ELEMENT_NODE) {
                        Element elem2 = (Element) beginEndTimeList.item(k);
                        item.addBeginEndTime(elem2.getAttribute("begin"),
                                elem2.getAttribute("end"));
                    }
                }
                result.mTimeList.add(item);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            ALog.dToFile("BabyOnlineActivity", "parseXml XmlDataTimeModel toString:" + result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The shown date uses expiredays from the teacher login data, not the intent extra that
     * decides whether the date is visible: today's date formatted by CalendarUtil is moved by that
     * count and placed into teacher_baby_expire_time1.
     */
    private void setExpireDate() {

        int expireDays = mDataInitConfig.getTeacherLoginData().expiredays;
        long now = System.currentTimeMillis();
        String today = CalendarUtil.convertDateToString(new Date(now));
        String date = CalendarUtil.getMoveDate(today, expireDays);
        if (this.expireDate != null) {
            this.expireDate.setText(String.format(getString(R.string.teacher_baby_expire_time1), date));
        }
    }

    /**
     * Depth-first walk of the session's node tree: cameras directly under the key are copied into
     * models and appended unless contains (the model's equals) finds a match, then each child node
     * is walked the same way. The model's type is not set here.
     */
    void fillChildrenForNode(String key) {
        RenvivoCamera[] cams = m_Session.GetCamera(key);
        RenvivoNode[] nodes = m_Session.GetNode(key);
        if (cams != null) {
            for (RenvivoCamera cam : cams) {
                RenvivoYsyCameraModel ysycam = new RenvivoYsyCameraModel();
                ysycam.isOnline = cam.isOnline;
                ysycam.Key = cam.Key;
                ysycam.Name = cam.Name;
                ysycam.Parent = cam.Parent;
                ysycam.x = cam.x;
                ysycam.y = cam.y;
                if (!mAllCamera.contains(ysycam)) {
                    mAllCamera.add(ysycam);
                }
                try {
                    ALog.dToFile("BabyOnlineActivity", "RenvivoCamera info: Parent->" + cam.Parent + "----Name:" + cam.Name + "----Key:" + cam.Key + "----isonline:" + cam.isOnline);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (nodes != null) {
            for (RenvivoNode node : nodes) {
                fillChildrenForNode(node.Key);
            }
        }
    }

    private void loadYjkCamera() {
        // Cleared on every refresh, which also removes room-list cameras from the previous round;
        // requestYsyData adds them back when its answer arrives.
        mAllCamera.clear();
        if (mHasLogin == true) {
            fillChildrenForNode("");
        }
    }

    private void requestYsyData() {
        // Runs without a wait dialog; the answer is handled under LIVEVIDEO_GETAUTHROOMLIST in
        // onEventEnd.
        pushEventNoDialog(new RenvivoGetAuthRoomListController(), RenvivoMessage.LIVEVIDEO_GETAUTHROOMLIST);
    }

    /**
     * Replaces any running worker with a new one built from the current mAllCamera and session id;
     * while not logged in, no worker is left running.
     */
    private void refreshYJKimg() {
        if (mSnappicThread != null) {
            mSnappicThread.cancel();
            mSnappicThread = null;
        }
        if (mHasLogin == true) {
            mSnappicThread = new SnappicThread();
            mSnappicThread.start();
        }
    }

    /**
     * Empty schedule text closes viewing: isWatch becomes false, the label shows the "unopen" text
     * and the total-time button is hidden. Otherwise the schedule is parsed and today's windows
     * are shown.
     */
    private void refreshXMlTime() {
        if (m_Session != null) {
            String xmlTime = m_Session.GetXMLtime();
            if (TextUtils.isEmpty(xmlTime)) {
                isWatch = false;
                mPageAdapter.notifyDataSetChanged();
                if (babyonlineTime != null) {
                    babyonlineShow.setVisibility(View.VISIBLE);
                    babyonlineTime.setText(String.format(RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag), RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_video_unopen)));

                    btnTotaltime.setVisibility(View.GONE);
                }
                ALog.dToFile("BabyOnlineActivity", "onUpdateStop: m_Session.GetXMLtime()==null ");
            } else {
                isWatch = true;

                mXmlDataTime = parseXml(xmlTime);
                // Without a known server clock, serverTime stays 0, so the weekday here comes from
                // that instant and not from the device clock that isWatch() falls back to.
                long serverTime = 0;
                if (DataInitConfig.serverTimeDiff != Long.MIN_VALUE) {
                    serverTime = mDataInitConfig.getServerTimeL();
                }
                XmlDataTimeModel.Week week = mXmlDataTime.getWeek(DateUtil.getWeekDay(serverTime, "GMT" + mDataInitConfig.getSchoolTimeZone()) - 1);
                mWeek = week;
                if (mWeek != null) {
                    showBayonline(mWeek);
                } else {
                    isWatch = false;
                    mPageAdapter.notifyDataSetChanged();
                    if (babyonlineTime != null) {
                        babyonlineShow.setVisibility(View.VISIBLE);
                        babyonlineTime.setText(String.format(RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag), RenvivoAppction.getApplication().getResources().getString(R.string.baby_online_video_unopen)));

                        btnTotaltime.setVisibility(View.GONE);
                    }
                    ALog.dToFile("BabyOnlineActivity", "onUpdateStop: mWeek==null ");
                }
                // This final call recomputes the flag and mWeek from the parsed schedule and
                // overrides the values set above.
                isWatch = isWatch();
            }
        } else {
            showNotSee();
            ALog.dToFile("BabyOnlineActivity", "onUpdateStop: m_Session==null  Load all camera session is not");
        }
    }

    /**
     * The pager gets a new adapter rather than a notify on the old one, so the fragments from
     * CalcPageCount replace the old pages, and the label starts again at page 1. Example: 23
     * cameras give 3 pages and "1/3".
     */
    private void resetVpPage() {
        CalcPageCount();
        mPageAdapter = new CameraPreviewViewPageAdapterB(mFragmentManager, mPreviewViews);
        mViewPager.setAdapter(mPageAdapter);
        mPageAdapter.setFragmentsList(mPreviewViews);
        if (mPageAdapter != null) {
            tvPageNum.setText("1/" + mPageAdapter.getCount());
        }
    }

    /**
     * Ten cameras per page, rounded up, with at least one page. Examples: 0 cameras give 1 empty
     * page, 20 give 2, 21 give 3. Each adapter gets the whole list with its page index and page
     * size 10, plus this activity as GetCache, and each fragment shares OnCameraClick.
     */
    private void CalcPageCount() {
        int pageCount = (int) Math.ceil(mAllCamera.size() / (10 * 1.0));
        if (pageCount <= 0) {
            pageCount = 1;
        }
        mPreviewViews.clear();
        for (int i = 0; i < pageCount; i++) {
            CameraGridAdapterB ad = new CameraGridAdapterB(this, mAllCamera, i, 10, this);
            CameraGridViewFragmentB fragment = new CameraGridViewFragmentB(ad);
            fragment.setOnItemClickListener(OnCameraClick);
            mPreviewViews.add(fragment);
        }
    }

    private void getSingleCameraInfo(String camera_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", camera_id);
        // The answer is matched through this field rather than anything in the response, so the
        // most recent request decides which camera the next answer updates.
        this.ysyCameraId = camera_id;
        pushEvent(new RenvivoLivevideoGetRtMpUrlController(), params, RenvivoMessage.LIVEVIDEO_GETRTMPURL);
    }

    ;

    /**
     * Hides the wait dialog for every event, then handles the room list, a single camera URL and
     * the access info.
     */
    @Override
    protected void onEventEnd(int event_id, int result_code, String result_desc) {
        super.onEventEnd(event_id, result_code, result_desc);
        hideDialog();
        switch (event_id) {
            case RenvivoMessage.LIVEVIDEO_GETAUTHROOMLIST: {
                if (result_code == 0) {
                    try {
                        JSONArray array = new JSONArray(result_desc);
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.getJSONObject(i);
                                RenvivoYsyCameraModel ysyCamera = new RenvivoYsyCameraModel();
                                // A missing "platform" counts as 1, so such entries become type 1
                                // and every other value type 2; "is_online" defaults to 0
                                // (offline). A JSON error ends the loop, keeps the entries added
                                // so far and still runs the page logic below.
                                ysyCamera.type = JsonUtils.getInt(json, "platform", 1) == 1 ? 1 : 2;
                                ysyCamera.live_id = JsonUtils.getString(json, "live_id");
                                ysyCamera.ysyName = JsonUtils.getString(json, "name");
                                ysyCamera.rtmp_url = JsonUtils.getString(json, "rtmp_url");
                                ysyCamera.pic_url = JsonUtils.getString(json, "pic_url");
                                ysyCamera.live_mode = JsonUtils.getInt(json, "live_mode");
                                ysyCamera.service_time = JsonUtils.getString(json, "service_time");
                                ysyCamera.isOnline = (JsonUtils.getInt(json, "is_online", 0) == 1);
                                if (!mAllCamera.contains(ysyCamera)) {
                                    mAllCamera.add(ysyCamera);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Pages are rebuilt only when the merged list is non-empty; otherwise the
                    // existing adapter stays.
                    if (mAllCamera.size() > 0) {
                        resetVpPage();
                    }
                    // The snapshot worker restarts once both camera sources have been merged.
                    refreshYJKimg();
                    mViewPager.setVisibility(View.VISIBLE);
                    if (mAllCamera.size() == 0) {
                        isShowbabyonlineNoCameraView(true);
                    } else {
                        isShowbabyonlineNoCameraView(false);
                        if (expiredays > 0) {
                            expireDate.setVisibility(View.VISIBLE);
                            setExpireDate();
                        } else {
                            expireDate.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a failed request nothing is rebuilt and the layout follows the current
                    // list size.
                    mViewPager.setVisibility(View.VISIBLE);
                    if (mAllCamera.size() == 0) {
                        isShowbabyonlineNoCameraView(true);
                        if (expiredays > 0) {
                            expireDate.setVisibility(View.VISIBLE);
                            setExpireDate();
                        } else {
                            expireDate.setVisibility(View.GONE);
                        }
                    } else {
                        isShowbabyonlineNoCameraView(false);
                    }

                }
            }
            break;
            case RenvivoMessage.LIVEVIDEO_GETRTMPURL:
                if (result_code == 0) {
                    try {
                        JSONObject object = new JSONObject(result_desc);
                        String rtmp_url = JsonUtils.getString(object, "rtmp_url");
                        String service_time = JsonUtils.getString(object, "service_time");
                        int is_online = JsonUtils.getInt(object, "is_online", 0);
                        // Subscribers receive the new URL before any player launch.
                        EventBus.getDefault().post(new UpdateRtmpUrlEvent(ysyCameraId, rtmp_url, service_time, is_online == 1));

                        // Only type 1 models with a matching live_id are updated, so a later tap
                        // on a type 1 camera can reuse this URL within the 90,000 window.
                        for (RenvivoYsyCameraModel ysyCamera : mAllCamera) {
                            if (ysyCamera.type == 1 && ysyCamera.live_id.equals(ysyCameraId)){
                                ysyCamera.rtmp_url = rtmp_url;
                                ysyCamera.service_time = service_time;
                                ysyCamera.isOnline = (is_online==1);
                            }
                        }

                        if(is_online==1){
                            Log.e("onEventEnd: ","isOnline");
                            // The live mode and name stored at tap time are used, because the
                            // response carries neither.
                            PlayerActivity.launchForResult(BabyOnlineActivity.this, ysyCameraId, mAllCamera, mWeek, ysyCameraLiveModeItem, ysyCameraNameItem);
                        }else {
                            ToastUtils.showShortToast(R.string.parent_cam_offline);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Decides the layout and whether to log in. With access 1: state 0 or 2 shows the
            // preview, wires the pager and logs in; state 1 shows the expiry panel without login;
            // any other state changes nothing. Any other access forces state 2, shows the empty
            // layout and still logs in. A failed result_code changes nothing.
            case RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO:
                try {
                    if (result_code == 0) {
                        JSONObject jsonObject = new JSONObject(result_desc);
                        int access = JsonUtils.getInt(jsonObject, "access");
                        ALog.dToFile("BabyOnlineActivity", "access:" + access);
                        cameraCount = JsonUtils.getInt(jsonObject, "camera_count");
                        ALog.dToFile("BabyOnlineActivity", "cameraCount:" + cameraCount);
                        if (access==1) {
                            switch (babyOnlineState) {
                                case BABY_ONLINE_NOMAL:
                                case BABY_ONLINE_VIDEO_NOAUTHORIZATION:
                                    titleHelp.getViewHolder().setTitleRightVisibility(View.VISIBLE);
                                    cameraPreviewC.setVisibility(View.VISIBLE);
                                    videoMaturity.setVisibility(View.GONE);
                                    onFragmentInit();
                                    LoginRenvivo();
                                    break;
                                case BABY_ONLINE_VIDEO_MATURITY:
                                    cameraPreviewC.setVisibility(View.GONE);
                                    videoMaturity.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }else {
                            babyOnlineState = BABY_ONLINE_VIDEO_NOAUTHORIZATION;
                            isShowbabyonlineNoCameraView(true);
                            onFragmentInit();
                            LoginRenvivo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
        }
    }

    /**
     * iOpt picks the category; only the login-failure branch uses iError, through GetErrorDesc.
     */
    private void showRenvivoError(int iOpt, int iError) {
        String error = "";
        switch (iOpt) {
            // network failed
            case 1025:
                ALog.dToFile("BabyOnlineActivity", "showRenvivoError RenvivoSession.SessionNetworkFailed:当前网络情况不佳,请稍后重试");
                error = RenvivoAppction.getApplication().getString(R.string.baby_online_network_err);
                break;

            // login failed
            case 1026:
                error = GetErrorDesc(iError);
                ALog.dToFile("BabyOnlineActivity", "showRenvivoError RenvivoSession.SessionLoginFailed  :" + error);
                break;

            // session expired
            case 1028:
                error = RenvivoAppction.getApplication().getString(R.string.baby_online_account_past);
                ALog.dToFile("BabyOnlineActivity", "showRenvivoError RenvivoSession.SessionExpire  :" + error);
                break;

            default:
                error = RenvivoAppction.getApplication().getString(R.string.baby_online_unknow_err);
                ALog.dToFile("BabyOnlineActivity", "showRenvivoError default 出现无法预知的错误，请和开发商联系。");
                break;
        }
        ToastUtils.showShortToast(error);
    }

    /**
     * Posts COMMAND_START instead of running it, so the login runs later on the handler's looper
     * after the current callback has returned; each queued start begins with Logout.
     */
    void LoginRenvivo() {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("event", COMMAND_START);
        bundle.putInt("param", 0);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Paired with MobclickAgent.onPause in onPause for the analytics session.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * The right title button acts as refresh and is handled in onRightTitleClick.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = RenvivoAppction.getApplication().getString(R.string.title_baby_online);
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.title_parent_baby_online_refresh);
    }

    private long lastRightClick = 0;

    @Override
    protected void onRightTitleClick(View v) {
        if (NetWorkStateUtils.checkNetworkState(this)) {
            // Example: clicks at 0 and 4,000 ms apart let only the first through; a click 5,001 ms
            // later passes. lastRightClick starts at 0, so the first click always passes. Clearing
            // Glide's memory cache makes the snapshots load again.
            if (System.currentTimeMillis() - lastRightClick > 5 * 1000) {
                //清空缓存，重新加载视频连接
                Glide.get(this).clearMemory();
                pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
                lastRightClick = System.currentTimeMillis();
            }
        } else {
            ToastUtils.showShortToastSafe(R.string.cookbook_net_err);
        }
    }

    /**
     * onDestroyView only queues COMMAND_STOP, so the logout runs after this method returns.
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
     * Stops the snapshot worker, queues the session stop and posts StopBabyOnlinePlayEvent for any
     * subscribers.
     */
    public void onDestroyView() {
        if (mSnappicThread != null) {
            mSnappicThread.cancel();
            mSnappicThread = null;
        }
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("event", COMMAND_STOP);
        bundle.putInt("param", 0);
        msg.setData(bundle);
        handler.sendMessage(msg);

        EventBus.getDefault().post(new StopBabyOnlinePlayEvent());
    }

    /**
     * Each call registers one more OnPageChanger, one per successful access-info answer; all of
     * them write the same label.
     */
    public void onFragmentInit() {
        mViewPager.addOnPageChangeListener(new OnPageChanger());
        mViewPager.setCurrentItem(0);
        no_author.setVisibility(View.GONE);
    }

    ;

    //显示观看时间
    private void showBayonline(XmlDataTimeModel.Week mweek) {
        babyonlineShow.setVisibility(View.VISIBLE);
        totalTime.clear();
        // Example: three pairs put the first in the label and make the button open all three; one
        // pair gives the label without a button; none leaves the label as it was and hides the
        // button.
        for (int i = 0; i < mweek.mBeginEndTimeList.size(); i++) {
            XmlDataTimeModel.BeginEndTime beginEndTime = mweek.mBeginEndTimeList.get(i);
            String currentBegin = beginEndTime.begin;
            String currentEnd = beginEndTime.end;
            totalTime.add(currentBegin + "-" + currentEnd);
        }
        if (totalTime != null && totalTime.size() > 0 && totalTime.size() < 2) {
            babyonlineTime.setText(String.format(RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag), " " + totalTime.get(0)));
            btnTotaltime.setVisibility(View.GONE);
        } else if (totalTime != null && totalTime.size() >= 2) {
            babyonlineTime.setText(String.format(RenvivoAppction.getApplication().getResources().getString(R.string.babyonline_time_tag), " " + totalTime.get(0)));
            btnTotaltime.setVisibility(View.VISIBLE);
        } else {
            btnTotaltime.setVisibility(View.GONE);
        }
    }


    //查看所有的观看时间
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_totaltime:
                // Same threshold as showBayonline, so the dialog opens only when the button was
                // made visible.
                if (totalTime != null && totalTime.size() >= 2) {
                    BabyOnlineTotalTimeDialog totalDialog = new BabyOnlineTotalTimeDialog(this, totalTime);
                    totalDialog.show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Path is <cache>/RenvivoCache/<Key>.jpg; SnappicThread passes its camera models here as
     * RenvivoCamera and writes snapshots to the same path the adapters read.
     */
    @Override
    public String GetCacheFilePath(RenvivoCamera cam) {
        final String pngFile = GetCacheDirectory() + File.separator
                + cam.Key + ".jpg";
        return pngFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code PLAYER_REQUEST_CODE with ExitToHomepger set to true closes
        // this screen as well.
        if (requestCode == PlayerActivity.PLAYER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("ExitToHomepger", false)) {
                    finish();
                }
            }
        }
    }

    //监听不在观看时间段的flag
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void babyOnlineNotWatchTimeCallback(BabyOnlineNotWatchTimeEvent event) {
        // POSTING mode runs this on whichever thread posts the event. It requests access info
        // again and sets lastRightClick, so the title refresh is blocked for the next 5 seconds.
        // The dialog cannot be cancelled or closed with back, and its OK callback does nothing.
        ALog.dToFile("收到不在观看时间段内的事件...");
        //清空缓存，重新加载视频连接
        Glide.get(this).clearMemory();
        pushEvent(new GetRoomAccessInfoController(), RenvivoMessage.LIVEVIDEO_GETROOMACCESSINFO);
        lastRightClick = System.currentTimeMillis();

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ConfirmDialog(this);
        dialog.setCancelable(false);
        dialog.setCanBack(false);
        dialog.setSingleButton();
        dialog.setRightBtnText(android.R.string.ok);
        String string = RenvivoAppction.getApplication().getString(R.string.baby_online_watch_time_fail);
        dialog.setText(string);
        dialog.setCallback(() -> {
        });
        dialog.show();
    }
}
