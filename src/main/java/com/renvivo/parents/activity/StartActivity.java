/*
 * Runs the app's splash screen: it gates start-up on a user agreement, decides what the splash
 * shows, routes to a login flow and finally opens FrameActivity. onCreate leads to initView, which
 * binds views, starts SDKs and React, then notificationsEnd picks the splash content from a stored
 * operational-ad rule and a cached school logo, and 300 ms later swithLoginPage chooses first-run,
 * WeChat, Alipay or stored-credential login. Each successful login sends LOING_SUCESSFUL to
 * TimerHandler, which shows an operational ad, a third-party splash ad or a plain countdown. Every
 * countdown ticks the shared static timerTime once a second down to -1, then calls
 * launcherToMainPage. The canJump flag, lifecycle callbacks and EventBus events from the
 * join-class and WeChat verification flows also re-enter this path.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.event.JoinClassEvent;
import com.renvivo.parents.event.WxBindEvent;
import com.renvivo.parents.event.WxLoginVerifyCodeEvent;
import com.renvivo.parents.react.ReactInstanceManagerUtils;
import com.renvivo.parents.utils.AdSdkHelp;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.SdkInitUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.adutils.AdLoadUtils;
import com.renvivo.parents.utils.adutils.callback.SplashAdCallback;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.UseinfoConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    /**
     * True when a splash image will fill the screen, either the operational-ad image or the cached
     * school logo. When it is false in the parent app, the skip label is hidden after login and
     * the third-party splash ad becomes eligible in TimerHandler.
     */
    private boolean isLoadAdvertisingImg = false;

    /**
     * rl_container2 shows the default splash and hosts pic1 for the operational-ad image.
     * rl_b_container1 is hidden whenever an ad image or a third-party ad takes over.
     */
    private RelativeLayout rl_b_container1, rl_container2;

    /**
     * Shown instead of rl_container2 when a cached school logo exists; pic inside it receives the
     * decoded bitmap.
     */
    private LinearLayout ll_container1;

    //开屏页
    private TextView app_tip, app_tip2;

    private ImageView pic, pic1;

    /**
     * The non-parent app starts "initAndroidComponent" on this root view in initView. The parent
     * app starts "DiscoveryMain" on the first LOING_SUCESSFUL. Either way onDestroy unmounts it.
     */
    private ReactInstanceManager mReactInstanceManager = null;
    private ReactRootView mReactRootView = null;

    /**
     * skip_num carries the plain, ad-error and operational-ad countdowns and skips to the main
     * page when tapped; skip_num_ad carries the third-party ad countdown.
     */
    public TextView skip_num, skip_num_ad;
    private FrameLayout flAdView;
    /**
     * Message codes for TimerHandler. Each code re-posts itself once a second until timerTime
     * reaches -1.
     */
    public static final int LOING_SUCESSFUL = 1000;//正常进入
    //广告加载失败下的计时
    public static final int LOING_SUCESSFUL_AD_ERR = 1001;
    public static final int LOING_SUCESSFUL_AD_BAIDU = 1002;//广告计时

    /**
     * Static flags read by onResume. isAutoLogin triggers a repeat login and isNotVerify hands
     * over to RenvivoAppction.startActivity(). onResume clears both once it acts on them, and
     * notificationsEnd clears isAutoLogin before login starts.
     */
    public static boolean isAutoLogin = false;
    public static boolean isNotVerify = false;

    /**
     * Static seconds counter shared by all four countdowns and only decremented here. Starting at
     * 5, the ticks show 5, 4, 3, 2, 1, 0; the next tick sees -1 and opens the main page, about six
     * seconds after the first tick.
     */
    public static int timerTime = 5;
    public static final int LOING_SUCESSFUL_OPERATIONALAD = 1003;//运营活动广告计时

    /**
     * Optional push payload from the launching intent. It is passed to every LoginUtil and to
     * FrameActivity; null and empty both mean no push.
     */
    private String pushExtras;
    /**
     * isShowOperationalAdvertising marks that the stored rule enables an operational splash image.
     * isSkipToFrameActivity is set in onStop so that coming back, for example after following the
     * ad link, sends onResume to the main page.
     */
    private boolean isShowOperationalAdvertising, isSkipToFrameActivity;

    /**
     * Keeps DiscoveryMain from being started again when LOING_SUCESSFUL arrives more than once.
     */
    private boolean isAddRootView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task is only being
        // raised. Finishing here keeps the splash and login sequence from running a second time
        // over it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Nothing else in onCreate except the cache cleanup happens until this flag is true; the
        // agreement dialog sets it otherwise.
        isAgree = DataInitConfig.getInstance().getSharedPreferences().getBoolean("isAgree", false);
        try {
            //清除数据
            boolean isClearRealmCacheData = DataInitConfig.getInstance().getSharedPreferences().getBoolean("isClearRealmCache5", false);
            if (!isClearRealmCacheData) {
                //清除之前Realm的缓存文件
                FileUtils.clealRealmCacheData();
                DataInitConfig.getInstance().getSharedPreferences().edit().putBoolean("isClearRealmCache5", true).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView binds the views, so it must not run before agreement. The dialog's submit
        // callback calls it later instead.
        if (isAgree) {
            initView();
        } else {
            showUserAgreementDialog();
        }
    }

    /**
     * Reads the optional "pushExtras" string extra into the field. It runs only from initView, so
     * an intent delivered later via onNewIntent does not update pushExtras.
     */
    private void HandlerPushMsg() {
        Intent intent = getIntent();
        if (intent == null) return;
        //判断是否有推送消息过来
        if (intent.hasExtra("pushExtras")) {
            pushExtras = intent.getStringExtra("pushExtras");
            ALog.dToFile("PushDebug", "获得推送附加信息是:" + pushExtras);
        }

    }

    private boolean isAgree = false;

    /**
     * The dialog cannot be dismissed with Back. Agreeing persists "isAgree" and runs initView;
     * declining opens the confirmation in showRepealDialog.
     */
    private void showUserAgreementDialog() {
        UseinfoConfirmDialog dialog = new UseinfoConfirmDialog(this);
        dialog.setCanBack(false);
        dialog.setCallback(new UseinfoConfirmDialog.DialogCallback() {
            @Override
            public void cancel(UseinfoConfirmDialog dialog) {
                showRepealDialog(dialog);
            }

            @Override
            public void submit(UseinfoConfirmDialog dialog) {
                dialog.dismiss();
                isAgree = true;
                DataInitConfig.getInstance().getRenvivoPreferences().put("isAgree", true);
                initView();
            }
        });
        dialog.show();
    }

    /**
     * submit closes only this confirmation, so the agreement dialog stays up for another choice.
     * cancel closes both dialogs, which leaves the screen without content and without any start-up
     * work. Callbacks are cleared before dismissing in both cases.
     */
    private void showRepealDialog(UseinfoConfirmDialog useinfoConfirmDialog) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setLeftBtnText(R.string.review_detail_no_pass);
        dialog.setLeftBtnColor(getResources().getColor(R.color.button_agree));
        dialog.setRightBtnText(R.string.cancel);
        dialog.setRigthBtnColor(getResources().getColor(R.color.button_blue));
        dialog.setText(getString(R.string.user_agreement_no_agree));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                dialog.setCallback(null);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                useinfoConfirmDialog.dismiss();
                dialog.setCallback(null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The order matters here: the layout must be set before any findViewById, pushExtras must be
     * read before login begins, and notificationsEnd must come last because it uses the bound
     * views and schedules login.
     */
    private void initView() {
        setContentView(R.layout.activity_spalsh);
        HandlerPushMsg();
        initSDK();
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        mReactRootView = findViewById(R.id.react_root_view);
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();
        // Only the non-parent app starts React here; the parent app waits for TimerHandler's first
        // LOING_SUCESSFUL.
        if (!RenvivoAppction.isParentApp) {
            mReactRootView.startReactApplication(mReactInstanceManager, "initAndroidComponent", null);
        }
        // Drops any stale sticky JoinClassEvent so that registering in onStart does not deliver an
        // old join result to onJoinClass.
        EventBus.getDefault().removeStickyEvent(JoinClassEvent.class);

        skip_num = (TextView) findViewById(R.id.skip_num);
        skip_num_ad = (TextView) findViewById(R.id.skip_num_ad);
        ll_container1 = (LinearLayout) findViewById(R.id.ll_container1);
        pic = (ImageView) findViewById(R.id.pic);
        app_tip = (TextView) findViewById(R.id.app_tip);
        rl_container2 = (RelativeLayout) findViewById(R.id.rl_container2);
        rl_b_container1 = (RelativeLayout) findViewById(R.id.rl_b_container1);
        app_tip2 = (TextView) findViewById(R.id.app_tip1);
        pic1 = (ImageView) findViewById(R.id.pic1);
        flAdView = (FrameLayout) findViewById(R.id.fl_ad_view);
        ImageView ivBabyPlatform = findViewById(R.id.iv_baby_platform);
        ImageView ivBabyPlatform2 = findViewById(R.id.iv_baby_platform2);
        // For system languages "en" and "lo" the platform images are made INVISIBLE rather than
        // GONE, so the layout keeps their space.
        String sysLocale = MultiLanguageUtil.getSysLocale().getLanguage();
        if ("en".equals(sysLocale) || "lo".equals(sysLocale)) {
            ivBabyPlatform.setVisibility(View.INVISIBLE);
            ivBabyPlatform2.setVisibility(View.INVISIBLE);
        } else {
            ivBabyPlatform.setVisibility(View.VISIBLE);
            ivBabyPlatform2.setVisibility(View.VISIBLE);
        }
        // The tap opens the main page and clears every pending TimerHandler message, so the
        // running countdown cannot open it a second time. A UMeng skip event is sent only while an
        // operational ad is showing.
        skip_num.setOnClickListener(view -> {
            launcherToMainPage(StartActivity.this);
            timerHandler.removeCallbacksAndMessages(null);
            if (isShowOperationalAdvertising) {
                if (RenvivoAppction.isParentApp) {
                    UMengUtils.pushEvent("y_parent_open_screen_jump");
                } else {
                    UMengUtils.pushEvent("y_teacher_opens_creen_jump");
                }
            }
        });
        notificationsEnd();
    }

    private void initSDK() {
        SdkInitUtils.INSTANCE.initJGSdk(RenvivoAppction.getApplication());
        SdkInitUtils.INSTANCE.initUmentSdk(RenvivoAppction.getApplication());
    }

    /**
     * Picks the splash content and then schedules login. If the stored rule has splashToggle true
     * and a non-empty splashImg, only the operational-ad flags are set and TimerHandler shows the
     * image later. In every other case, including an absent rule, the toggle off, or unparsable
     * JSON, a non-empty "pic_url" in "Bitpic" shows ll_container1 and starts decoding the logo;
     * without it rl_container2 is shown.
     */
    public void notificationsEnd() {
        String newSchoolName = RenvivoPreferences.getRenvivoPreferences(this).getPreferences().getString("SchoolName", "");
        if (!TextUtils.isEmpty(newSchoolName)) {
            app_tip.setText(newSchoolName);
            app_tip2.setText(newSchoolName);
        }
        SharedPreferences preferences = StartActivity.this.getSharedPreferences("Bitpic", Context.MODE_PRIVATE);
        String SchoolLogPic = preferences.getString("pic_url", "");

        //-----------------------------处理运营活动广告--------------------------------
        String operationalAdvInfoStr = RenvivoPreferences.getRenvivoPreferences(StartActivity.this).getPreferences().getString("activity_display_rule", "");
        if (!TextUtils.isEmpty(operationalAdvInfoStr)) {
            try {
                // getBoolean and getString throw JSONException for a missing key or wrong type.
                // That lands in the catch below, which applies the same logo fallback as a
                // disabled rule.
                JSONObject activity_display_rule = new JSONObject(operationalAdvInfoStr);
                boolean splashToggle = activity_display_rule.getBoolean("splashToggle");
                String splashImg = activity_display_rule.getString("splashImg");
                if (splashToggle && !TextUtils.isEmpty(splashImg)) {
                    isShowOperationalAdvertising = true;
                    isLoadAdvertisingImg = true;
                } else {
                    if (!TextUtils.isEmpty(SchoolLogPic)) {
                        new ThreadReadImage(this).execute();
                        isLoadAdvertisingImg = true;
                        ll_container1.setVisibility(View.VISIBLE);
                        rl_container2.setVisibility(View.GONE);
                    } else {
                        isLoadAdvertisingImg = false;
                        ll_container1.setVisibility(View.GONE);
                        rl_container2.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(SchoolLogPic)) {
                    new ThreadReadImage(this).execute();
                    isLoadAdvertisingImg = true;
                    ll_container1.setVisibility(View.VISIBLE);
                    rl_container2.setVisibility(View.GONE);
                } else {
                    isLoadAdvertisingImg = false;
                    ll_container1.setVisibility(View.GONE);
                    rl_container2.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if (!TextUtils.isEmpty(SchoolLogPic)) {
                new ThreadReadImage(this).execute();
                isLoadAdvertisingImg = true;
                ll_container1.setVisibility(View.VISIBLE);
                rl_container2.setVisibility(View.GONE);
            } else {
                isLoadAdvertisingImg = false;
                ll_container1.setVisibility(View.GONE);
                rl_container2.setVisibility(View.VISIBLE);
            }
        }
        // isAutoLogin is cleared so onResume does not start a second login alongside this one.
        // swithLoginPage then runs 300 ms later through checkSystem.
        isAutoLogin = false;
        timerHandler.postDelayed(() -> checkSystem(), 300);
    }

    /**
     * Decodes the base64 logo stored under "pic" in the "Bitpic" preferences off the main thread.
     * The activity is held only weakly, so a finished screen can be collected and the result is
     * simply dropped.
     */
    static class ThreadReadImage extends AsyncTask<String, Void, Bitmap> {

        private WeakReference<Activity> weakReference;

        ThreadReadImage(Activity activity) {
            weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        protected Bitmap doInBackground(String... empty) {
            SharedPreferences preferences = RenvivoAppction.getApplication().getSharedPreferences("Bitpic", Context.MODE_PRIVATE);
            String pic = preferences.getString("pic", "");
            // An empty stored string gives a null bitmap, and onPostExecute then shows the default
            // ic_start_page drawable.
            if (TextUtils.isEmpty(pic)) return null;
            byte[] data = Base64.decode(pic.getBytes(), Base64.DEFAULT);
            // decodeStream returns null for bytes that are not a decodable image, which also leads
            // to the default drawable.
            return BitmapFactory.decodeStream(new ByteArrayInputStream(data));
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            Activity activity = weakReference.get();

            // Views are touched only while the activity is still alive; a late result after finish
            // or destroy is ignored.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            // With a decoded logo the tip labels show the stored school name, or share_app_name
            // when none is stored.
            if (bmp != null) {
                ((StartActivity) activity).pic.setImageBitmap(bmp);
                String newSchoolName = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("SchoolName", "");
                if (!TextUtils.isEmpty(newSchoolName)) {
                    ((StartActivity) activity).app_tip.setText(newSchoolName);
                    ((StartActivity) activity).app_tip2.setText(newSchoolName);
                } else {
                    ((StartActivity) activity).app_tip.setText(R.string.share_app_name);
                    ((StartActivity) activity).app_tip2.setText(R.string.share_app_name);
                }

            } else {
                ((StartActivity) activity).pic.setImageResource(R.drawable.ic_start_page);
            }
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute head) {
        super.initActivityAttribute(head);
        head.FLAG_TRANSLUCENT_NAVIGATION = true;
        head.FLAG_TRANSLUCENT_STATUS = true;
    }

    public interface OnStartTimnerLienter {
        public void startTimer();
    }

    /**
     * setIntent makes later getIntent calls return this intent, not the one that first created the
     * screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

    }

    /**
     * Guard so swithLoginPage routes at most once per activity instance. It is incremented before
     * any work, so a routing attempt that throws is not retried.
     */
    volatile int conut = 0;//判断是否已经进行过登录

    /**
     * Picks the login route. "isFirstIn" goes to FirstStartActivity; otherwise WeChat auto-login,
     * then Alipay auto-login, then stored credentials are tried in that order. Each successful
     * login callback posts LOING_SUCESSFUL, which starts the splash countdown or ad.
     */
    private void swithLoginPage() {
        try {
            //判断是否已经进行过登录
            if (conut > 0) {
                return;
            }
            conut++;
            SharedPreferences preferences = mDataInitConfig.getSharedPreferences();
            // Defaults to false, so a missing key is treated as not first launch.
            boolean isFirstIn = preferences.getBoolean("isFirstIn", false);

            String loginType = preferences.getString("LoginType", "");
            if (isFirstIn) { //第一次启动
                FirstStartActivity.launch(StartActivity.this);
                finish();
            } else {              //不是第一次启动
                boolean isWxAutoLogin = RenvivoPreferences.getRenvivoPreferences(StartActivity.this).getPreferences().getBoolean("wx_auto_login", false);
                ALog.dToFile("StartActivity", "是否需要微信自动登录:" + isWxAutoLogin);
                // WeChat auto-login needs both a network and a stored openid. Missing either one
                // falls back to RenvivoAppction.startActivity() and this screen finishes.
                if (isWxAutoLogin) {
                    //微信自动登录需要有网络
                    if (NetWorkStateUtils.checkNetworkState(this)) {
                        String openId = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("wx_openid", "");
                        ALog.dToFile("StartActivity", "本地存储的微信openid:" + openId);
                        if (!TextUtils.isEmpty(openId)) {
                            LoginUtil loginUtil = new LoginUtil(this, pushExtras);
                            // On success the countdown starts. In the parent app with no splash
                            // image the skip label is hidden, because a third-party ad may take
                            // that screen.
                            loginUtil.wxAutoLogin(false, "", openId, () -> {
                                if (timerHandler != null) {
                                    timerHandler.sendEmptyMessage(LOING_SUCESSFUL);
                                }
                                if (RenvivoAppction.isParentApp && !isLoadAdvertisingImg) {
                                    skip_num.setVisibility(View.GONE);
                                } else {
                                    skip_num.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            RenvivoAppction.startActivity();
                            finish();
                        }
                    } else {
                        RenvivoAppction.startActivity();
                        finish();
                    }
                } else {
                    // Alipay auto-login uses the stored "ali_user_id" and the same success
                    // callback as the WeChat path.
                    if (checkAliPayAutoLogin()) {
                        String ali_user_id = RenvivoPreferences.getRenvivoPreferences(StartActivity.this).getStringValueByKey("ali_user_id", "");
                        LoginUtil loginUtil = new LoginUtil(this, pushExtras);
                        loginUtil.aliAutoLogin(null, ali_user_id, false, () -> {
                            if (timerHandler != null) {
                                timerHandler.sendEmptyMessage(LOING_SUCESSFUL);
                            }
                            if (RenvivoAppction.isParentApp && !isLoadAdvertisingImg) {
                                skip_num.setVisibility(View.GONE);
                            } else {
                                skip_num.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // A fresh Handler is used here, so clearing timerHandler does not cancel
                        // this step. After 1 s it falls back to RenvivoAppction.startActivity()
                        // unless auto-login is enabled and a "LoginType" is stored, in which case
                        // pushLogin runs.
                        new Handler().postDelayed(() -> {
                            if (!mDataInitConfig.isAutoLogin() || TextUtils.isEmpty(loginType)) {
                                RenvivoAppction.startActivity();
                                finish();
                            } else {
                                pushLogin();
                            }
                        }, 1000);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed; because conut is already incremented, no other route is
            // tried from here.
            e.printStackTrace();
        }
    }

    /**
     * Only logs the received WeChat code; no navigation follows from this event here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXBindCallback(WxBindEvent wxBindEvent) {
        if (wxBindEvent != null) {
            ALog.dToFile("StartActivity", "StartActivity收到eventbus 事件,wxCode:" + wxBindEvent.getWxCode());
        }
    }

    /**
     * After SMS verification the WeChat login reruns with the first flag true, an empty openid and
     * no callback, so this path itself never starts the countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXLoginVerifySuccessCallback(WxLoginVerifyCodeEvent wxLoginVerifyCodeEvent) {
        ALog.dToFile("StartActivity", "StartActivity收到eventbus 事件,短信验证成功");
        LoginUtil loginUtil = new LoginUtil(StartActivity.this, pushExtras);
        loginUtil.wxAutoLogin(true, "", "", null);
    }

    /**
     * Logs in with stored credentials; setFailToLoginActivity(true) is passed to LoginUtil.
     * Success starts the countdown. The second callback opens JoinClassActivity with the stored
     * "UserName", "Password" and "countryCode" (default "+86"), and its outcome comes back through
     * onJoinClass.
     */
    private void pushLogin() {
        LoginUtil loginUtil = new LoginUtil(StartActivity.this, pushExtras);
        loginUtil.setFailToLoginActivity(true).login(isLoadAdvertisingImg, () -> {
            if (timerHandler != null) {
                timerHandler.sendEmptyMessage(LOING_SUCESSFUL);
            }
            if (RenvivoAppction.isParentApp && !isLoadAdvertisingImg) {
                skip_num.setVisibility(View.GONE);
            } else {
                skip_num.setVisibility(View.VISIBLE);
            }
        }, isNeedInputCode -> {
            SharedPreferences preferences = mDataInitConfig.getSharedPreferences();
            String username = preferences.getString("UserName", "");
            String pwd = preferences.getString("Password", "");
            String countryCode = preferences.getString("countryCode", "+86");
            JoinClassActivity.launch(StartActivity.this, username, pwd, countryCode, true, isNeedInputCode);
        });
    }

    /**
     * Nulled in onDestroy, which is why every asynchronous callback checks it for null before
     * posting.
     */
    TimerHandler timerHandler = new TimerHandler(this);

    /**
     * Static with a weak reference so queued delayed messages do not keep the activity alive.
     * Messages arriving after finish or destroy are dropped, which also ends any countdown loop.
     */
    static class TimerHandler extends Handler {

        WeakReference<StartActivity> mWeakReference;

        TimerHandler(StartActivity activity) {
            mWeakReference = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StartActivity activity = mWeakReference.get();

            if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
            switch (msg.what) {
                case LOING_SUCESSFUL:    //成功后调转的界面
                    // The first success in the parent app starts DiscoveryMain, but only if the
                    // root view has no manager attached yet.
                    if (RenvivoAppction.isParentApp && activity.isAddRootView) {
                        if (activity.mReactRootView.getReactInstanceManager() == null) {
                            activity.mReactRootView.startReactApplication(activity.mReactInstanceManager, "DiscoveryMain", null);
                        }
                        activity.isAddRootView = false;
                    }

                    //-----------------------------处理运营活动广告--------------------------------
                    String operationalAdvInfoStr = RenvivoPreferences.getRenvivoPreferences(activity).getPreferences().getString("activity_display_rule", "");
                    // The operational-ad branch runs only when notificationsEnd flagged it and the
                    // rule is still stored. The rule is parsed again to read splashLink and id; a
                    // toggle now off or any parse error opens the main page at once. The return
                    // skips the third-party and plain countdown branches.
                    if (!TextUtils.isEmpty(operationalAdvInfoStr) && activity.isShowOperationalAdvertising) {
                        try {
                            JSONObject activity_display_rule = new JSONObject(operationalAdvInfoStr);
                            boolean splashToggle = activity_display_rule.getBoolean("splashToggle");
                            String splashImg = activity_display_rule.getString("splashImg");
                            String splashLink = activity_display_rule.getString("splashLink");
                            String id = activity_display_rule.getString("id");
                            if (splashToggle && !TextUtils.isEmpty(splashImg)) {
                                activity.isShowOperationalAdvertising = true;
                                activity.ll_container1.setVisibility(View.GONE);
                                activity.rl_container2.setVisibility(View.VISIBLE);
                                activity.rl_b_container1.setVisibility(View.GONE);
                                // Clears the placeholder background before Glide loads splashImg
                                // into pic1.
                                activity.pic1.setBackgroundResource(0);
                                Glide.with(activity).load(splashImg).into(activity.pic1);
                                if (!TextUtils.isEmpty(splashLink)) {
                                    // A tap reports the click, follows the link and stops the
                                    // countdown without opening the main page itself. If the link
                                    // opens another screen, onStop sets isSkipToFrameActivity and
                                    // the next onResume opens the main page.
                                    activity.pic1.setOnClickListener(view -> {
                                        (new OperationalActivitiesStatisticsUtils()).uploadSplashOperationalActivitiesInfo(id, "1");
                                        activity.linkSkipFunction(splashLink);
                                        if (RenvivoAppction.isParentApp) {
                                            UMengUtils.pushEvent("y_parent_open_screen_click");
                                        } else {
                                            UMengUtils.pushEvent("y_teacher_open_screen_click");
                                        }
                                        activity.timerHandler.removeCallbacksAndMessages(null);
                                    });
                                }
                                if (RenvivoAppction.isParentApp) {
                                    UMengUtils.pushEvent("y_parent_echer_open_screen_success");
                                } else {
                                    UMengUtils.pushEvent("y_teacher_echer_opens_creen_success");
                                }
                                (new OperationalActivitiesStatisticsUtils()).uploadStatisticsData(id, "", "1");
                                sendEmptyMessageDelayed(LOING_SUCESSFUL_OPERATIONALAD, 1000);
                            } else {
                                activity.launcherToMainPage(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            activity.launcherToMainPage(activity);
                        }
                        return;
                    }
                    // The third-party splash ad needs the parent app, no splash image,
                    // "app_opening_ad_status" on and no operational ad. Otherwise the plain
                    // countdown below runs.
                    boolean isOpenAd = RenvivoPreferences.getRenvivoPreferences(activity).getPreferences().getBoolean("app_opening_ad_status", false);
                    if (RenvivoAppction.isParentApp && !activity.isLoadAdvertisingImg && isOpenAd && !activity.isShowOperationalAdvertising) {
                        try {
                            String adPlatformInfoStr = activity.mDataInitConfig.getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
                            if (!TextUtils.isEmpty(adPlatformInfoStr)) {
                                JSONObject adPlatformJson = new JSONObject(adPlatformInfoStr);
                                // Platform type defaults to 1. The position id is read from the
                                // key "4" as it stands.
                                final int adPlatformType = JsonUtils.getInt(adPlatformJson, "ad_platform_type", 1);
                                final String gdtAdAppId = JsonUtils.getString(adPlatformJson, "adver_gdt_app_id");
                                String adbAdAppId = JsonUtils.getString(adPlatformJson, "adver_admb_app_id");
                                final String posID = JsonUtils.getString(adPlatformJson, "4");
                                Log.d("AdMobile", "广点通id:" + gdtAdAppId + "-----艾狄墨搏:" + adbAdAppId + "----posId:" + posID + "---选中的平台类型是:" + adPlatformType);
                                RenvivoAppction.adPlatformType = adPlatformType;
                                // Types 2 and 3 skip the ad and open the main page. Type 1 starts
                                // the ad SDK with flag true and the gdt app id and shows
                                // skip_num_ad. Type 4 uses flag false and the admb app id and
                                // hides skip_num_ad. Any other value reaches loadSplashAd without
                                // SDK initialisation.
                                if (adPlatformType == 2 || adPlatformType == 3) {
                                    //这两种平台类型直接进入主页
                                    activity.launcherToMainPage(activity);
                                    return;
                                } else if (adPlatformType == 1) {
                                    // This handler runs on the main thread, so runOnUiThread
                                    // executes the initialisation immediately, before
                                    // loadSplashAd.
                                    activity.runOnUiThread(() -> AdSdkHelp.INSTANCE.initAdSdk(activity, true, gdtAdAppId));
                                    activity.skip_num_ad.setVisibility(View.VISIBLE);
                                } else if (adPlatformType == 4) {
                                    activity.runOnUiThread(() -> AdSdkHelp.INSTANCE.initAdSdk(activity, false, adbAdAppId));
                                    activity.skip_num_ad.setVisibility(View.GONE);
                                }
                                activity.loadSplashAd(activity, adPlatformType, activity.flAdView, activity.skip_num_ad, posID);
                            } else {
                                activity.launcherToMainPage(activity);
                            }
                        } catch (Exception e) {
                            // Any failure while reading the ad settings opens the main page
                            // directly.
                            activity.launcherToMainPage(activity);
                        }
                    } else {
                        // Plain countdown on skip_num. The label is the remaining seconds followed
                        // by the jump string, e.g. "3" plus that text. At -1 the main page opens
                        // and the label is hidden.
                        if (timerTime == -1) {
                            activity.launcherToMainPage(activity);
                            activity.skip_num.setVisibility(View.INVISIBLE);
                            return;
                        }
                        activity.skip_num.setVisibility(View.VISIBLE);
                        String str = timerTime + RenvivoAppction.getApplication().getString(R.string.jump);
                        activity.skip_num.setText(str);
                        timerTime--;
                        sendEmptyMessageDelayed(LOING_SUCESSFUL, 1000);
                    }
                    break;
                // Fallback countdown after a third-party ad fails to load. onADloadError has
                // already swapped skip_num_ad for skip_num, so only the text changes here.
                case LOING_SUCESSFUL_AD_ERR:    //广告加载失败下计时以及跳转
                    if (timerTime == -1) {
                        activity.launcherToMainPage(activity);
                        activity.skip_num.setVisibility(View.INVISIBLE);
                        return;
                    }
                    String str = timerTime + RenvivoAppction.getApplication().getString(R.string.jump);
                    activity.skip_num.setText(str);
                    timerTime--;
                    sendEmptyMessageDelayed(LOING_SUCESSFUL_AD_ERR, 1000);
                    break;

                // Countdown on skip_num_ad, started by onAdShow only for advertiser type 3, which
                // also gets its own skip tap.
                case LOING_SUCESSFUL_AD_BAIDU: //广告下计时以及跳转
                    if (timerTime == -1) {
                        activity.launcherToMainPage(activity);
                        activity.skip_num_ad.setVisibility(View.INVISIBLE);
                        return;
                    }
                    String str1 = timerTime + RenvivoAppction.getApplication().getString(R.string.jump);
                    activity.skip_num_ad.setText(str1);
                    timerTime--;
                    sendEmptyMessageDelayed(LOING_SUCESSFUL_AD_BAIDU, 1000);
                    break;
                // Operational-ad countdown. It re-shows skip_num on every tick because the ad
                // branch left its visibility unchanged.
                case LOING_SUCESSFUL_OPERATIONALAD: //运营活动广告计时以及跳转
                    if (timerTime == -1) {
                        activity.launcherToMainPage(activity);
                        activity.skip_num.setVisibility(View.INVISIBLE);
                        return;
                    }
                    String str3 = timerTime + RenvivoAppction.getApplication().getString(R.string.jump);
                    activity.skip_num.setText(str3);
                    activity.skip_num.setVisibility(View.VISIBLE);
                    timerTime--;
                    sendEmptyMessageDelayed(LOING_SUCESSFUL_OPERATIONALAD, 1000);
                    break;
            }
        }
    }

    /**
     * 是否开启了支付宝自动登录
     */
    private Boolean checkAliPayAutoLogin() {
        // Reads "ali_auto_login", defaulting to false when unset.
        return RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getBooleanValueByKey("ali_auto_login", false);
    }

    /**
     * Invoked 300 ms after notificationsEnd; swithLoginPage's conut guard makes repeated calls
     * harmless.
     */
    private void checkSystem() {
        swithLoginPage();
    }

    @Override
    public void onResume() {
        // Before agreement only the base lifecycle runs: no analytics, no navigation.
        if (!isAgree) {
            super.onResume();
            return;
        }
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // In the parent app the first onResume only arms canJump. A later onResume, such as
        // returning after an ad click left the app, goes through next(), which then opens the main
        // page.
        if (RenvivoAppction.isParentApp) {
            if (canJump) {
                next();
            }
            canJump = true;
        }
        //-----------------------------处理运营活动广告--------------------------------
        if (isShowOperationalAdvertising && isSkipToFrameActivity) {
            launcherToMainPage(StartActivity.this);
            isSkipToFrameActivity = false;
        }

        // Handles a requested repeat login. The flags are cleared first so another onResume cannot
        // rerun it. Unlike swithLoginPage this path has no network check, and the Alipay call
        // passes no callback, so that route starts no countdown from here.
        if (isAutoLogin) {
            SharedPreferences preferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences();
            isAutoLogin = false;
            isNotVerify = false;
            LoginActivity.isAutoLogin = false;
            boolean isWxAutoLogin = preferences.getBoolean("wx_auto_login", false);
            if (isWxAutoLogin) {
                String openId = preferences.getString("wx_openid", "");
                ALog.dToFile("StartActivity", "onResume 本地存储的微信openid:" + openId);
                if (!TextUtils.isEmpty(openId)) {
                    LoginUtil loginUtil = new LoginUtil(this, pushExtras);
                    loginUtil.wxAutoLogin(false, "", openId, () -> {
                        if (timerHandler != null) {
                            timerHandler.sendEmptyMessage(LOING_SUCESSFUL);
                        }
                        if (RenvivoAppction.isParentApp && !isLoadAdvertisingImg) {
                            skip_num.setVisibility(View.GONE);
                        } else {
                            skip_num.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    RenvivoAppction.startActivity();
                    finish();
                }
            } else {
                if (checkAliPayAutoLogin()) {
                    String ali_user_id = preferences.getString("ali_user_id", "");
                    LoginUtil loginUtil = new LoginUtil(this, pushExtras);
                    loginUtil.aliAutoLogin(null, ali_user_id, false, null);
                } else {
                    pushLogin();
                }
            }
        } else {
            // With isNotVerify set and no auto-login request, this screen hands over to
            // RenvivoAppction.startActivity() and closes.
            if (isNotVerify) {
                isNotVerify = false;
                RenvivoAppction.startActivity();
                finish();
            }
        }

    }

    @Override
    public void onPause() {
        // Pairs with the analytics and push resume calls in onResume.
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown messages are removed before the handler is nulled; callbacks that fire
        // later see null and post nothing.
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. Registering also delivers any sticky
        // JoinClassEvent to onJoinClass.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the sticky event before unregistering keeps an already handled join result from
        // being delivered again on the next onStart.
        EventBus.getDefault().removeStickyEvent(JoinClassEvent.class);
        EventBus.getDefault().unregister(this);
        // Leaving the screen arms canJump in the parent app, so a later ad dismissal or onResume
        // opens the main page instead of only arming it.
        if (RenvivoAppction.isParentApp) {
            canJump = true;
        }
        isSkipToFrameActivity = true;
    }

    /**
     * 加入班级结束
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJoinClass(JoinClassEvent event) {
        // The sticky event is consumed at once. A finished join retries the login; otherwise this
        // screen hands over to RenvivoAppction.startActivity() and closes.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isFinish()) {
            pushLogin();
        } else {
            RenvivoAppction.startActivity();
            finish();
        }
    }

    /**
     * Two-step gate shared by onResume, onStop and onADDismissed. The first call to next() only
     * sets it; once it is true, next() opens the main page.
     */
    public boolean canJump = false;

    /**
     * 加载闪屏广告
     */
    private void loadSplashAd(final Activity activity, int advertiserType, final ViewGroup viewGroup, View skipContaiter, String posId) {
        try {
            // Without a position id no ad is requested and the main page opens immediately.
            if (TextUtils.isEmpty(posId)) {
                launcherToMainPage(StartActivity.this);
                return;
            }
            // Builds and requests the splash ad into flAdView with an empty app id, so the SDK set
            // up earlier supplies its own. The callbacks drive the skip label, the fallback
            // countdown and navigation.
            AdLoadUtils.with(activity)
                    .getSplashAD()
                    .setAdvertisersType(advertiserType)
                    .setSplashAdContainer(viewGroup)
                    .setAdAppId("")
                    .setPosId(posId)
                    .setSkipContainer(skipContaiter)
                    .setAdCallback(new SplashAdCallback() {
                        @Override
                        public void onTxGdtADTick(long millisUntilFinished) {
                            // Converts the remaining time to whole seconds by rounding; for
                            // example 4600 ms becomes 4.6 and shows 5.
                            skip_num_ad.setText(String.format(RenvivoAppction.getApplication().getString(R.string.start_skip), Math.round(millisUntilFinished / 1000f)));
                        }

                        @Override
                        public void onADDismissed() {
                            // Dismissal opens the main page through next() only if canJump is
                            // already set; otherwise it just arms the gate.
                            next();
                        }

                        @Override
                        public void onADloadError() {
                            // On load error the ad label is hidden and the plain-label fallback
                            // countdown starts, so the user still reaches the main page.
                            skip_num_ad.setVisibility(View.GONE);
                            skip_num.setVisibility(View.VISIBLE);
                            if (timerHandler != null) {
                                timerHandler.sendEmptyMessage(LOING_SUCESSFUL_AD_ERR);
                            }
                        }

                        @Override
                        public void onADClicked() {
                        }

                        @Override
                        public void onAdShow(int advertisersType) {
                            // Hides the splash placeholder and skip_num once the ad is visible.
                            // Types 2 and 4 hide skip_num_ad. Type 3 gets a skip tap and its own
                            // countdown, and every type other than 2 and 4 shows skip_num_ad.
                            rl_b_container1.setVisibility(View.GONE);
                            pic1.setVisibility(View.GONE);
                            skip_num.setVisibility(View.GONE);
                            skip_num.setVisibility(View.GONE);
                            if (advertisersType == 2 || advertisersType == 4) {
                                skip_num_ad.setVisibility(View.GONE);
                            } else {
                                if (advertisersType == 3) {
                                    skip_num_ad.setOnClickListener(view -> {
                                        launcherToMainPage(StartActivity.this);
                                        if (timerHandler != null) {
                                            timerHandler.removeCallbacksAndMessages(null);
                                        }
                                    });
                                    if (timerHandler != null) {
                                        timerHandler.sendEmptyMessage(LOING_SUCESSFUL_AD_BAIDU);
                                    }
                                }
                                skip_num_ad.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAdMobileClickSkip() {
                            if (timerHandler != null) {
                                timerHandler.removeCallbacksAndMessages(null);
                            }
                            launcherToMainPage(StartActivity.this);
                        }
                    })
                    .build();
        } catch (Exception e) {
            // If building the ad throws, pending messages are cleared and the main page opens
            // directly.
            timerHandler.removeCallbacksAndMessages(null);
            launcherToMainPage(StartActivity.this);
        }
    }

    /**
     * Called from onResume and onADDismissed. Whichever of them comes second opens the main page,
     * when the other has already armed canJump.
     */
    private void next() {
        if (canJump) {
            launcherToMainPage(StartActivity.this);
        } else {
            canJump = true;
        }
    }

    /**
     * Only starts FrameActivity, passing the push payload when present; this method itself does
     * not finish the splash screen.
     */
    private void launcherToMainPage(Activity activity) {
        if (TextUtils.isEmpty(pushExtras)) {
            FrameActivity.launch(activity);
        } else {
            FrameActivity.launch(activity, pushExtras);
        }
    }

    /**
     * Follows an operational-ad link. "miniapp:abc#pages/index" gives applet id "abc" and path
     * "pages/index". A link without a '#' after the ':' gives endIndex -1, which is not greater,
     * so it is ignored. Links starting with "http" (https included) open WebViewActivity; any
     * other link does nothing.
     */
    private void linkSkipFunction(String skipUrl) {
        try {
            if (!TextUtils.isEmpty(skipUrl)) {
                if (skipUrl.startsWith("miniapp")) {
                    int biginIndex = skipUrl.indexOf(":");
                    int endIndex = skipUrl.indexOf("#");
                    if (endIndex > biginIndex) {
                        String appletId = skipUrl.substring(biginIndex + 1, endIndex);
                        String path = skipUrl.substring(endIndex + 1);
                        AppletJumpUtils.appletJump(this, appletId, path);
                    }
                } else if (skipUrl.startsWith("http")) {
                    WebViewActivity.launch(this, skipUrl, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Consuming Back keeps the user from leaving the splash while a login or countdown is in
     * progress; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
