/*
 * Static entry points that a host app calls to configure the scene module and open its pages. Ad
 * network ids from info objects, URLs, rates, tokens and broadcast action names are copied into
 * static fields of ConfigUtil, Constants, ConstantTask, AdRateUtil and SynAwardUtil. Code that
 * reads those fields only sees what these setters stored before it ran. syncAccount records the
 * channel ids and oaid, signs in, derives broadcast names from the package name and starts
 * MyService. The page launchers check isLoginState first and show a toast when the uid is 0. Most
 * methods print and swallow exceptions instead of throwing.
 */
package com.peldevo.scenemodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.RewardCallbackListener;
import com.peldevo.scenemodule.listener.SyncCompleteListener;
import com.peldevo.scenemodule.model.GDTInfo;
import com.peldevo.scenemodule.model.GromoreInfo;
import com.peldevo.scenemodule.model.KSInfo;
import com.peldevo.scenemodule.model.TTInfo;
import com.peldevo.scenemodule.model.TopOnInfo;
import com.peldevo.scenemodule.util.AdRateUtil;
import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.SigninUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.taskcenter.constant.ConstantTask;
import com.peldevo.taskcenter.fragment.MyService;
import com.peldevo.taskcenter.util.ActionReportUtil;
import com.peldevo.taskcenter.util.SynAwardUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * All members are static, and the class holds no state of its own.
 */
public class SceneUtil {

    /**
     * 初始化TopOn配置
     */
    public static void initTopOnConfig(TopOnInfo topOnInfo) {
        // A null info object leaves every earlier value untouched. A non-null one overwrites all
        // ten fields with whatever its getters return, empty values included.
        if (topOnInfo != null) {
            ConfigUtil.TOPON_App_ID = topOnInfo.getTopOn_Appid();
            ConfigUtil.TOPON_App_KEY = topOnInfo.getTopOn_AppKey();
            ConfigUtil.TOPON_VIDEO_ID = topOnInfo.getTopOn_VideoId();
            ConfigUtil.TOPON_VIDEO_SCENEID_IDIOM = topOnInfo.getTopOn_Video_idiomSceneId();
            ConfigUtil.TOPON_VIDEO_SCENEID_ANSWER = topOnInfo.getTopOn_Video_answerSceneId();
            ConfigUtil.TOPON_Interaction_ID = topOnInfo.getTopOn_InteractionId();
            ConfigUtil.TOPON_Dialog_Express_ID = topOnInfo.getTopOn_Dialog_Express_ID();
            ConfigUtil.TOPON_Dialog_Express_SCENEID = topOnInfo.getTopOn_Dialog_Express_SceneId();
            ConfigUtil.TOPON_Page_Express_ID = topOnInfo.getTopOn_Page_Express_ID();
            ConfigUtil.TOPON_Page_Express_SCENEID = topOnInfo.getTopOn_Page_Express_SceneId();
        }
    }

    public static void setTokenValue(String token) {
        // An unavailable token is ignored and the previous token stays in place.
        if (StringUtilMy.stringAvalable(token)) {
            ConfigUtil.tokenJupao = token;
        }
    }

    /**
     * 用户发放金币时  调用此接口回调给APP
     */
    public static void setRewardCallbackListener(RewardCallbackListener rewardCallbackListener) {
        // Replaces any earlier listener; passing null clears it.
        SynAwardUtil.rewardCallbackListener = rewardCallbackListener;
    }

    /**
     * 设置穿山甲广告概率
     *
     * @param csj 概率 0-100
     */
    public static void setCsjAdProbability(int csj) {
        try {
            // Values below 0 become 0 and values above 100 become 100; anything else is stored as
            // given.
            if (csj < 0) {
                AdRateUtil.TTAdRate = 0;
            } else if (csj > 100) {
                AdRateUtil.TTAdRate = 100;
            } else {
                AdRateUtil.TTAdRate = csj;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AdRateUtil.TTAdRate = 100;
        }
    }


    /**
     * The channel id and oaid are stored only when available. initSuccess depends solely on the
     * user id: true when it is valid, and false otherwise, in which case the old channel_user_id
     * value is kept.
     */
    private static void initSdk(String mChannel_id, String mChannel_user_id, String mOaid) {

        try {

            if (StringUtilMy.stringAvalable(mChannel_id)) {
                ConfigUtil.channel_id = mChannel_id;
            }
            if (StringUtilMy.stringAvalable(mChannel_user_id)) {
                ConfigUtil.channel_user_id = mChannel_user_id;
                ConfigUtil.initSuccess = true;
            } else {
                LogUtil.e("初始化sdk失败 uid未");
                ConfigUtil.initSuccess = false;
            }

            if (StringUtilMy.stringAvalable(mOaid)) {
                ConfigUtil.oaid = mOaid;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化csj配置
     */
    public static void initCSJConfig(TTInfo TTInfo) {
        if (TTInfo != null) {
            ConfigUtil.CSJ_App_ID = TTInfo.getCSJ_Appid();
            ConfigUtil.CSJ_Express_ID = TTInfo.getCSJ_Express_ID();
            ConfigUtil.CSJ_VIDEO_ID = TTInfo.getCSJ_VideoId();
            ConfigUtil.CSJ_Interaction_ID = TTInfo.getCSJ_InteractionId();
            // Copies a boolean flag alongside the ids.
            ConfigUtil.CSJ_InterFullScreenType = TTInfo.isCSJ_InterFullScreenType();
            ConfigUtil.CSJ_SPLASH_ID = TTInfo.getCSJ_SplashId();
        }
    }

    /**
     * 初始化gromore配置
     */
    public static void initGromoreConfig(GromoreInfo gromoreInfo) {
        if (gromoreInfo != null) {
            // Ids are kept in three slots, idiom, answer and default, each with a video id and an
            // express id.
            ConfigUtil.GROMORE_APP_ID = gromoreInfo.getGromore_Appid();
            ConfigUtil.GROMORE_VIDEO_ID_IDIOM = gromoreInfo.getVideoId_IDIOM();
            ConfigUtil.GROMORE_Express_ID_IDIOM = gromoreInfo.getExpressId_IDIOM();
            ConfigUtil.GROMORE_VIDEO_ID_ANSWER = gromoreInfo.getVideoId_ANSWER();
            ConfigUtil.GROMORE_Express_ID_ANSWER = gromoreInfo.getExpressId_ANSWER();

            ConfigUtil.GROMORE_VIDEO_ID_DEFAULT = gromoreInfo.getVideoId_DEFAULT();
            ConfigUtil.GROMORE_Express_ID_DEFAULT = gromoreInfo.getExpressId_DEFAULT();

            ConfigUtil.GROMORE_Interaction_ID = gromoreInfo.getGromore_InteractionId();
        }
    }


    public static void initGDTConfig(GDTInfo gdtInfo) {
        if (gdtInfo != null) {
            ConfigUtil.GDT_App_ID = gdtInfo.getGDT_Appid();
            ConfigUtil.GDT_Express_ID = gdtInfo.getGDT_ExpressId();
            ConfigUtil.GDT_VIDEO_ID = gdtInfo.getGDT_VideoId();
            ConfigUtil.GDT_Interaction_ID = gdtInfo.getGDT_InteractionId();
            ConfigUtil.GDT_ExpressVer2 = gdtInfo.isExpressVer2();
            ConfigUtil.GDT_SPLASH_ID = gdtInfo.getGDT_SplashId();
        }
    }


    public static void initKSConfig(KSInfo ksInfo) {
        if (ksInfo != null) {
            ConfigUtil.KS_APPID = ksInfo.getKS_Appid();
            ConfigUtil.KS_VIDEO_ID = ksInfo.getKS_VideoId();
            ConfigUtil.KS_SPLASH_ID = ksInfo.getKS_SplashId();
            ConfigUtil.KS_Express_ID = ksInfo.getKS_ExpressId();
            ConfigUtil.KS_Interaction_ID = ksInfo.getKS_InteractionId();
        }
    }


    /**
     * 初始化快手sdk
     */
    public static void initKSSDK(Context context, String KS_APPID) {
        try {
            // The id is stored before the availability check, so an unavailable id still
            // overwrites any value set by initKSConfig. The SDK itself is initialised only for an
            // available id.
            ConfigUtil.KS_APPID = KS_APPID;
            if (StringUtilMy.stringAvalable(KS_APPID)) {
                // Fixed options are passed to the SDK: notifications shown and debug off.
                KsAdSDK.init(context, new SdkConfig.Builder()
                        .appId(KS_APPID)
                        .appName("趣步宝")
                        .showNotification(true)
                        .debug(false)
                        .build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置唤醒渠道分包id
     */
    public static void initWakeStatics(Context context, int wakeChannelId) {
        try {
            ConfigUtil.wakeChannelId = wakeChannelId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化安装回调广播名称
     */
    public static void initSdkInApp(Application context) {

        try {
            // Both action names are the package name plus a fixed suffix, so package com.a.b
            // yields com.a.b.updateInstallPkg. syncAccount writes the same values again.
            ConstantTask.updateInstallPkg = context.getPackageName() + ".updateInstallPkg";
            ConstantTask.updateCoinView = context.getPackageName() + ".updateCoinView";
            LogUtil.e("我我我我我");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("异常1");
        }
    }

    /**
     * 设置获取玩家金币地址
     */
    public static void setAmountUrl(String url) {
        if (StringUtilMy.stringAvalable(url)) {
            // Guarantees a trailing "?" so that query text can be appended directly: a URL ending
            // in /gold becomes /gold?, and one already ending in ? is kept as is. An unavailable
            // URL is ignored.
            if (url.endsWith("?")) {
                Constants.getGoldUrl = url;
            } else {
                Constants.getGoldUrl = url + "?";
            }
        }
    }

    public static void setSynCoinUrl(String url) {
        if (StringUtilMy.stringAvalable(url)) {
            // Stored exactly as given, with no "?" appended as setAmountUrl does.
            Constants.synRewardUrl = url;
        }
    }

    /**
     * 设置模块开闭值 为true则插banner 为false则不插
     */
    public static void setTaskCenterBannerState(boolean id) {
        // True makes the task center insert a banner; false leaves it out.
        ConfigUtil.loadTaskCenterBanner = id;
    }

    /**
     * 同步用户信息
     */
    public static void syncAccount(Activity activity, String mChannel_id, String mChannel_user_id, String mOaid, SyncCompleteListener syncCompleteListener) {
        try {
            // signIn still runs with the raw arguments even when initSdk has just set initSuccess
            // to false.
            initSdk(mChannel_id, mChannel_user_id, mOaid);

            SigninUtil.signIn(activity, mChannel_id, mChannel_user_id, mOaid, syncCompleteListener);

            ConstantTask.updateInstallPkg = activity.getPackageName() + ".updateInstallPkg";
            ConstantTask.updateCoinView = activity.getPackageName() + ".updateCoinView";

            activity.startService(new Intent(activity, MyService.class));

            // The hasReport flag is cleared on every sync.
            ActionReportUtil.hasReport = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A user counts as logged in when getMyUid returns any non-zero value. For 0 it logs and
     * returns false.
     */
    private static boolean isLoginState(Context mContext) {
        if (SigninUtil.getMyUid(mContext) != 0) {
            return true;
        } else {
            LogUtil.e("同步账号失败");
        }
        return false;
    }

    /**
     * 打开大转盘
     */
    public static void luckyDraw(Activity mContext) {
        try {
            if (isLoginState(mContext)) {
                // The common request parameters are formatted into the b query parameter of the
                // page address, and the page opens without a header.
                Utils.gotoNoHeaderWebActivity(mContext, String.format("https://tasks.example/index.php/Zhuanpan/index?b=%s", HttpParamUtils.initCommonParam(mContext)), false);
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 答题页面
     */
    public static void answerPage(Activity mContext) {
        try {
            if (isLoginState(mContext)) {
                // Same flow as luckyDraw, but for the question page.
                Utils.gotoNoHeaderWebActivity(mContext, String.format("https://tasks.example/index.php/Wenda/checkpoint2?b=%s", HttpParamUtils.initCommonParam(mContext)), false);
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成语答题页面
     */
    public static void idiomPage(Activity mContext) {
        try {
            if (isLoginState(mContext)) {
                Intent intent = new Intent(mContext, IdiomGameActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is set even though the launch comes from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刮卡页面
     */
    public static void scrapPage(Activity mContext) {
        try {
            if (isLoginState(mContext)) {
                // Same flow as luckyDraw, but for the scratch-card page; any exception is only
                // printed, so the user sees nothing.
                Utils.gotoNoHeaderWebActivity(mContext, String.format("https://tasks.example/index.php/guaka?b=%s", HttpParamUtils.initCommonParam(mContext)), false);
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
