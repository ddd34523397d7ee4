/*
 * Application subclass that runs the app's startup initialisation (push, bitmap loading, logging,
 * crash handler, language and analytics preinit) and keeps app-wide state in static fields. A
 * lifecycle callback counts started activities. In the parent app, once the main screen has
 * launched, the count dropping to 0 schedules AdHandler to set isShowAdPage ten minutes later.
 * When the app comes back to the foreground, a still-pending message is cancelled, or, if it has
 * already fired, SplashAdActivity is shown. Static helpers expose the instance, version name,
 * login user id and a shared video cache proxy, and the startActivity overloads log the user out
 * to a login screen.
 */
package com.renvivo.parents;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvivo.parents.activity.LoginActivity;
import com.renvivo.parents.activity.LoginMainActivity;
import com.renvivo.parents.activity.SplashAdActivity;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.push.MyPushProcess;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.CrashHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.PhoneBadgeUtils;
import com.renvivo.parents.utils.SdkInitUtils;
import com.renvivo.parents.utils.i18nutils.CommSharedUtil;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.soloader.SoLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RenvivoAppction extends Application {

    public static final String TAG ="RenvivoAppction";

    /**
     * Assigned in onCreate. Static helpers that use it (getApplication, the startActivity
     * overloads, restartApp) depend on onCreate having run, while isChineseLanguage returns true
     * when it is still null.
     */
    private static Application sInstance;
    private HttpProxyCacheServer proxy;

    private static DataInitConfig mDataInitConfig;

    /**
     * Read by the startActivity overloads. A login screen is opened only when its marker string is
     * absent from this list.
     */
    public static List<String> activityTak = new ArrayList<>();

    /**
     * Cached version name. It stays null if the lookup throws, so the next call tries again.
     */
    private static String VersionName;

    public static int adPlatformType = 1;

    public static boolean isParentApp = false;

    public static ClassData currentClass;


    /**
     * Preference key under which onTrimMemory stores the time the UI was last hidden.
     */
    public static final String intoBackstage = "intoBackstage";


    public static boolean isShowOpenMsmDilaog = false;


    public static boolean isClickCloseMeAd = false;///我的页面广告关闭，不再显示
    public static boolean isCloseDiscvoerDetailAd = false;///发现页面广告关闭，不在显示
    public static boolean isCloseDynamicVideoSound = false;///记录动态视频播放是否是静音播放的
    public static boolean isAllow4gAutoPlayer = false;///4g网络是否可以自动播放


    /**
     * Gates the background ad timer. Both startActivity overloads clear it on logout.
     */
    public static boolean isLanuchToMainActivity = false;///App 是否启动主页面


    /**
     * Set by AdHandler when the delay expires, and reset once SplashAdActivity has been launched
     * on return to the foreground.
     */
    public static boolean isShowAdPage = false;

    public static final int SHOW_AD_WHAT = 1;

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped. It drops to 0 when
     * the last activity stops, and 1 then marks a return to the foreground.
     */
    private int activityStartCount = 0;

    /**
     * Created in onCreate on the main thread; a Handler built with no arguments binds to the
     * current thread's Looper, so its messages run on the main thread.
     */
    private AdHandler adHandler;

    /**
     * True from scheduling a SHOW_AD_WHAT message until the app returns to the foreground, which
     * stops a second message from being queued meanwhile.
     */
    public boolean isSendMsgToAdHandler = false;



    @Override
    public void onCreate() {
        super.onCreate();

        sInstance = this;
        // Must be assigned before getLoginUserId or onTrimMemory use it.
        mDataInitConfig = DataInitConfig.getDataInitConfig(getApplicationContext());

        //推送初始化
        MyPushProcess.getInstance().init(getApplicationContext());
        LoadBitmap.initFinalBitmap(this);

        // compareToIgnoreCase returning 0 means the loginType resource equals "parent", ignoring
        // case.
        isParentApp = getString(R.string.loginType).compareToIgnoreCase("parent")==0;
        registerActivityLifecycleCallbacks(new AppStatusBack());

        ALog.init();

        CrashHandler.getInstance().init(this);

        AppUtils.init(this);

        //加载facebook
        try {
            // A failure here is printed and startup continues.
            SoLoader.init(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //多语言
        MultiLanguageUtil.init(this);

        // The saved language index defaults to 0 and is applied before setConfiguration below.
        int type = CommSharedUtil.getInstance(this).getInt("save_language",0);
        MultiLanguageUtil.getInstance().updateLanguage(type);

        // Without a handler, RxJava passes undeliverable errors to the thread's uncaught exception
        // handler. Here each one is only logged to file with a fixed message.
        RxJavaPlugins.setErrorHandler(throwable -> ALog.dToFile("application","RxJavaPlugins.setErrorHandler"));

        MultiLanguageUtil.getInstance().setConfiguration();


        adHandler = new AdHandler();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityStartCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The language configuration is reapplied on every resume.
                MultiLanguageUtil.getInstance().setConfiguration();

                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") ||
                        Build.BRAND.equalsIgnoreCase("Huawei")||
                        Build.BRAND.equalsIgnoreCase("HONOR")){
                    //华为，荣耀处理桌面图标数字标已。
                    PhoneBadgeUtils.INSTANCE.setHuaweiBadge(0);
                }

                // The badge count is reset on any resume, and Huawei and Honor devices also get
                // their launcher badge cleared.
                MyPushProcess.badgeCount = 0;

                // Example: in the background the count is 0, and returning starts one activity
                // (count 1) before it resumes. When switching between activities the next one
                // starts before the previous one stops, so its resume sees 2.
                if (activityStartCount == 1){
                    //应用回到前台
                    if (isParentApp && isLanuchToMainActivity  && isSendMsgToAdHandler){
                        // Returning within the delay cancels the pending message, and clearing the
                        // flag lets the next full stop schedule a new one.
                        adHandler.removeCallbacksAndMessages(null);
                        isSendMsgToAdHandler = false;
                    }
                    // If the message has already fired, the splash ad is shown once and the flag
                    // is reset.
                    if (isParentApp && isLanuchToMainActivity && isShowAdPage) {
                        SplashAdActivity.lanuch(activity);
                        isShowAdPage = false;
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
                // Only the last stopped activity schedules the timer. The message carries only
                // that activity's class name.
                if (isParentApp && isLanuchToMainActivity && !isSendMsgToAdHandler && activityStartCount == 0) {
                    Message msg = Message.obtain();
                    msg.what = SHOW_AD_WHAT;
                    msg.obj = activity.getClass().getName();
                    // 60*1000*10 = 600000 ms, i.e. ten minutes.
                    adHandler.sendMessageDelayed(msg, 60*1000*10);
                    isSendMsgToAdHandler = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        SdkInitUtils.INSTANCE.initTxX5WebView(this);
        // Depends on isParentApp, computed earlier in onCreate, to choose the analytics key.
        if (RenvivoAppction.isParentApp) {
            UMConfigure.preInit(this, SdkInitUtils.INSTANCE.getPARENT_UMENG_KEY(), SdkInitUtils.INSTANCE.getUMENT_CHANEL());
        } else {
            UMConfigure.preInit(this, SdkInitUtils.INSTANCE.getTEACHER_UMENG_KEY(), SdkInitUtils.INSTANCE.getUMENT_CHANEL());
        }
    }

    public static DataInitConfig getDataInitConfig() {
        // Returns DataInitConfig.getInstance() rather than the mDataInitConfig field set in
        // onCreate.
        return DataInitConfig.getInstance();
    }

    /**
     * 返回版本名
     */
    public static String getAppVersionName(Context context) {
        // Returns the cached value after the first successful lookup. A null versionName is stored
        // as an empty string.
        if (VersionName != null) {
            return VersionName;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            VersionName = packageInfo.versionName;
            if (VersionName == null) {
                VersionName = "";
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return VersionName;
    }

    public static String getAppVersionName() {
        return getAppVersionName(getApplication());
    }

    /**
     * Returns false as soon as any running task's top activity belongs to this package, and true
     * when none does.
     */
    public static boolean isExitApplication(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo rti : taskInfos) {
            if (rti.topActivity.getPackageName().equals(context.getPackageName())) {

                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否为中文语言环境
     */
    public static boolean isChineseLanguage() {
        if (sInstance != null) {
            // Locale.CHINA's language is "zh", so any Chinese system locale, not only mainland
            // China, counts as Chinese.
            return Locale.CHINA.getLanguage().equals(MultiLanguageUtil.getSysLocale().getLanguage());
        }
        return true;
    }

    public static Application getApplication() {
        return sInstance;
    }

    /**
     * Logs out to LoginMainActivity. It stops publishing, clears the wx and ali auto-login flags
     * and ids, and clears the back stack with NEW_TASK | CLEAR_TASK. It also resets
     * isLanuchToMainActivity, so no background ad timer is scheduled until the main screen
     * launches again.
     */
    public static void startActivity() {
        PublishDynamicUtils.stopPublish();
        RenvivoPreferences.getRenvivoPreferences(getApplication())
                .getPreferences().edit().putBoolean("wx_auto_login", false).apply();
        RenvivoPreferences.getRenvivoPreferences(getApplication())
                .getPreferences().edit().putString("wx_openid", "").apply();
        RenvivoPreferences.getRenvivoPreferences(getApplication())
                .getPreferences().edit().putBoolean("ali_auto_login", false).apply();
        RenvivoPreferences.getRenvivoPreferences(getApplication())
                .getPreferences().edit().putString("ali_user_id", "").apply();


        LoginUtil.hideLoading();
        if (!activityTak.contains("LoginMainActivity")) {
            Intent intent = new Intent(sInstance, LoginMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sInstance.startActivity(intent);
        }

        TeacherLoginData.teacherDynamicRequestData = null;
        RenvivoAppction.isLanuchToMainActivity = false;
    }

    /**
     * Same logout flow, but it clears only the wx keys, checks its own marker string in
     * activityTak and opens LoginActivity.
     */
    public static void startActivity(String str) {
        PublishDynamicUtils.stopPublish();
        RenvivoPreferences.getRenvivoPreferences(getApplication())
                .getPreferences().edit().putBoolean("wx_auto_login", false).apply();
        RenvivoPreferences.getRenvivoPreferences(getApplication())
                .getPreferences().edit().putString("wx_openid", "").apply();


        LoginUtil.hideLoading();
        if (!activityTak.contains("LoginActivty")) {
            Intent intent = new Intent(sInstance, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sInstance.startActivity(intent);
        }

        TeacherLoginData.teacherDynamicRequestData = null;
        RenvivoAppction.isLanuchToMainActivity = false;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension and returns it in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public static void restartApp() {
        // Relaunches through the package's launch intent, flushes analytics, then kills the
        // process, so nothing after this line runs.
        Intent intent = sInstance.getPackageManager().getLaunchIntentForPackage(sInstance.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sInstance.startActivity(intent);
        MobclickAgent.onKillProcess(getApplication());//退出程序之前友盟统计数据统计
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiLanguageUtil.getInstance().setConfiguration();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTrimMemory(int level) {
        // UI_HIDDEN arrives when the app's UI leaves the screen. The time is stored under
        // intoBackstage, and Glide's memory cache is cleared at every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            LoadBitmap.clearDisplayConfigCache();
            System.gc();
            isBackGround = true;
            mDataInitConfig.getSharedPreferences().edit().putString(intoBackstage, DateUtil.getCurrentTime()).apply();
        }
        Glide.get(this).clearMemory();
        super.onTrimMemory(level);
    }

    /**
     * 保存老师当前选择的班级信息
     */
    public static void setCurrntSelectClass(ClassData currentClass) {
        RenvivoAppction.currentClass = currentClass;
    }

    /**
     * 获取老师当前选择的班级信息
     **/
    public static ClassData getCurrntSelectClass() {
        return currentClass;
    }

    boolean isBackGround = false;

    /**
     * Named apart from Context.getUserId(), which the platform jar exposes as an instance method.
     */
    public static String getLoginUserId() {
        if (mDataInitConfig != null) {
            return mDataInitConfig.getUserId();
        }
        return "";
    }

    public static String getFlowerSPKey() {
        // Per-user preference key. For example, user id "42" gives "flower_system_sp42", and
        // before the config exists the key is just "flower_system_sp".
        return "flower_system_sp" + getLoginUserId();
    }

    /**
     * The proxy is created on the first call and reused afterwards. The context's application must
     * be an RenvivoAppction, or the cast throws.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        RenvivoAppction app = (RenvivoAppction) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    /**
     * Only marks isShowAdPage after the delay. The splash itself is launched later by
     * onActivityResumed, and the message's class name is only null-checked.
     */
    static class AdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == SHOW_AD_WHAT) {
                    String activity = (String) msg.obj;

                    if (activity != null) {
                        isShowAdPage = true;
                    }
                }
            }
        }
    }

    class AppStatusBack implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
