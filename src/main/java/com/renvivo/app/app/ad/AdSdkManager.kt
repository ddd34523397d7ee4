/*
 * Starts the ad SDKs. initSdk runs initAdPlatform first, then OaidUtils and JinDongAdViewManager.
 * initAdPlatform starts no SDK for review accounts or when no TopOn app id is set. Otherwise only
 * a splash start honors the stored platform choice, and every other start uses TopOn. Both init
 * paths report through adInitComplete, which passes only the first result on to
 * eventViewModel.firstAdInit. initGDTSdk, initSceneSdk and syncSceneAccount are separate entry
 * points that do not depend on adInit.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import com.renvivo.app.app.Constant
import com.renvivo.app.app.app
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.ext.parentID
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.react.ad.JinDongAdViewManager
import com.renvivo.app.app.utils.OaidUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.getMmkvInt
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATSDK
import com.anythink.network.gdt.GDTATCustomController
import com.anythink.network.gdt.GDTATInitManager
import com.anythink.network.toutiao.TTATInitManager
import com.blankj.utilcode.util.ActivityUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment
import com.peldevo.scenemodule.SceneUtil
import com.peldevo.scenemodule.listener.SyncCompleteListener
import com.peldevo.scenemodule.model.TopOnInfo
import com.qq.e.comm.managers.setting.GlobalSetting

/**
 * 广告sdk 初始化
 */
object AdSdkManager {

    /**
     * Process-wide flag that adInitComplete sets on its first call and never clears.
     */
    private var adInit = false

    /**
     * OaidUtils.init and JinDongAdViewManager.initAd still run when initAdPlatform skips the ad
     * platform.
     */
    fun initSdk(context: Context, isSplashAd: Boolean = false) {
        initAdPlatform(context, isSplashAd)
        OaidUtils.init()
        JinDongAdViewManager.initAd()
    }

    fun initAdPlatform(context: Context, isSplashAd: Boolean = false) {
        // Used only when isSplashAd is true; any value other than 2 then means TopOn.
        val adPlatform = getMmkvInt("adPlatform")
        ALog.dToFile("AdUtils", "initAdPlatform isSplashAd: $isSplashAd, adPlatform: $adPlatform")
        val mobile = getMmkvString("account_name")
        // 审核账号不初始化广告
        val isAuditAccount = (isPalmBabyApp() && mobile == "15412341234") || (isNotPalmBabyApp() && mobile == "15466556655")
        // The gate needs a non-empty TopOn app id even when GroMore will be chosen. When the gate
        // fails, adInitComplete is never called on this path, so firstAdInit receives nothing.
        if (!isAuditAccount && AdUtils.getToponAppId().isNotEmpty()) {
            // For a stored code of 2, a splash start gives GroMore, while a non-splash start gives
            // TopOn.
            val platform = when (isSplashAd) {
                true -> adPlatform
                else -> AdPlatform.TOPON.platform
            }
            // AdConfig.adPlatform is updated before the SDK starts, so it already names the
            // platform being initialised.
            AdConfig.setAdPlatform(platform)
            if (platform == AdPlatform.GROMORE.platform) {
                initGroMoreSdk(context, AdUtils.getGromoreAppId())
            } else {
                initToponSdk(context, AdUtils.getToponAppId(), AdUtils.getToponAppKey())
            }
        } else {
            ALog.dToFile("AdUtils", "initAdPlatform Ignore the review account and the unlogged in account. mobile: $mobile, isAuditAccount: $isAuditAccount")
        }
    }

    /**
     * TopOn 初始化
     */
    private fun initToponSdk(ctx: Context, appId: String, appKey: String) {
        ALog.iToFile("AdUtils", "initToponSdk: appId=$appId")
        //在初始化 SDK 前，建议先调用此 API 设置下载是否需要弹出二次确认弹窗，默认为 false，即需要弹出二次确认弹窗。
        TTATInitManager.getInstance().setIsOpenDirectDownload(false)

        // The local strategy asset path and the WeChat app id are both set before ATSDK.init is
        // called.
        ATSDK.setLocalStrategyAssetPath(ctx, "localStrategy")
        ATSDK.setWXAppId(Constant.WX_APPID_PARENT)
        ATSDK.init(ctx, appId, appKey)
        // Success is reported as soon as ATSDK.init returns, without waiting for any callback.
        adInitComplete(true)
    }

    /**
     * GroMore 初始化
     */
    private fun initGroMoreSdk(context: Context, appId: String) {
        ALog.iToFile("AdUtils", "initGroMoreSdk: appId=$appId")
        val userInfoForSegment = MediationConfigUserInfoForSegment()
        // GroMore segments users by the stored "adOaid" value, not by parentID or studentID.
        userInfoForSegment.setUserId(getMmkvString("adOaid"))
        //通过设置 mediationConfig 可以透传 gromore 扩展参数
        val mediationConfig = MediationConfig.Builder().setMediationConfigUserInfoForSegment(userInfoForSegment).build()
        //GroMore 聚合模式
        val config = TTAdConfig.Builder().appId(appId).useMediation(true).setMediationConfig(mediationConfig).supportMultiProcess(true)
            .customController(object : TTCustomController() {
                // This controller allows phone state, Wi-Fi state and the Android ID, and it
                // denies alist, location, external writes and audio recording.
                override fun alist(): Boolean {
                    return false
                }

                override fun isCanUsePhoneState(): Boolean {
                    return true
                }

                override fun isCanUseLocation(): Boolean {
                    return false
                }

                override fun isCanUseWifiState(): Boolean {
                    return true
                }

                override fun isCanUseWriteExternal(): Boolean {
                    return false
                }

                override fun isCanUseAndroidId(): Boolean {
                    return true
                }

                override fun isCanUsePermissionRecordAudio(): Boolean {
                    return false
                }
            }).build()

        // Only the callback from start reports success or failure; init by itself does not call
        // adInitComplete.
        TTAdSdk.init(context, config)
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                ALog.iToFile("AdUtils", "gromore init success")
                adInitComplete(true)
            }

            override fun fail(code: Int, msg: String) {
                ALog.iToFile("AdUtils", "gromore init fail  code: $code, msg: $msg")
                adInitComplete(false)
            }
        })
    }

    /**
     * If the first call passes false, that false is posted and any later true is dropped. After a
     * TopOn success, a later GroMore failure is ignored as well.
     */
    internal fun adInitComplete(isSuccess: Boolean) {
        if (!adInit) {
            adInit = true
            eventViewModel.firstAdInit.postValue(isSuccess)
        }
    }

    /**
     * 腾讯广告隐私设置
     */
    fun initGDTSdk() {
        GDTATInitManager.getInstance().setGDTATCustomController(object : GDTATCustomController() {
            // The privacy flag is read from storage each time this method runs, not captured when
            // the controller is registered.
            override fun getAgreePrivacyStrategy(): Boolean {
                val isAgree = getMmkvBoolean("user_privacy")
                ALog.eToFile("AdUtils", "initGDTSdk isAgree: $isAgree")
                return isAgree
            }
        })
        GlobalSetting.setEnableCollectAppInstallStatus(false)
    }

    /**
     * 初始化场景sdk
     */
    fun initSceneSdk() {
        // Without an ad rule this returns early, so SceneUtil.initSdkInApp is never called.
        val adRule = AdUtils.getAdRule() ?: return
        // A failure while building or applying the TopOn config is only printed, and initSdkInApp
        // still runs afterward.
        try {
            val topOnInfo = TopOnInfo()
            topOnInfo.setTopOn_Appid(adRule.toponAppId)
            topOnInfo.setTopOn_AppKey(adRule.toponAppKey)
            // The dialog slot takes both its ids from position 24, the page slot from 23 and the
            // video slot from 22. Position 25 supplies only the answer scene id.
            topOnInfo.setTopOn_Dialog_Express_ID(AdUtils.getSpaceIdForPosition(AdConfig.LEJUYUN_DIALOG_POSITION))
            topOnInfo.setTopOn_Dialog_Express_SceneId(AdUtils.getSceneIdForPosition(AdConfig.LEJUYUN_DIALOG_POSITION))
            topOnInfo.setTopOn_Page_Express_ID(AdUtils.getSpaceIdForPosition(AdConfig.LEJUYUN_BOTTOM_POSITION))
            topOnInfo.setTopOn_Page_Express_SceneId(AdUtils.getSceneIdForPosition(AdConfig.LEJUYUN_BOTTOM_POSITION))
            topOnInfo.setTopOn_VideoId(AdUtils.getSpaceIdForPosition(AdConfig.LEJUYUN_VIDEO_IDIOM_POSITION))
            topOnInfo.setTopOn_Video_idiomSceneId(AdUtils.getSceneIdForPosition(AdConfig.LEJUYUN_VIDEO_IDIOM_POSITION))
            topOnInfo.setTopOn_Video_answerSceneId(AdUtils.getSceneIdForPosition(AdConfig.LEJUYUN_DIALOG_ANSWER_POSITION))
            SceneUtil.initTopOnConfig(topOnInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        SceneUtil.initSdkInApp(app as Application)
    }

    /**
     * 同步场景sdk账号
     */
    fun syncSceneAccount() {
        // The current activity from KtxActivityManger is preferred, with ActivityUtils' top
        // activity as the fallback. The synced account is parentID and studentID joined by an
        // underscore, so parent 10 and student 20 give "10_20".
        val activity: Activity = KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity()
        //渠道标识
        SceneUtil.syncAccount(activity, "20035", parentID + "_" + studentID, OaidUtils.getOAID(), object : SyncCompleteListener {
            override fun syscSuccess() {
                ALog.dToFile("AdUtils", "成语答题游戏同步账号成功!")
            }

            override fun syscFail() {
                // Failure is only logged, with the channel, ids, OAID and activity class kept for
                // diagnosis; nothing retries the sync.
                ALog.eToFile("AdUtils", "成语答题游戏同步账号失败!  channelIdL: 20035, parentID:${parentID}, OAID:${OaidUtils.getOAID()}, activity: ${activity.javaClass.name}")
            }
        })
    }
}
