/*
 * Closes a full-screen interstitial ad by finishing the activity it opened.
 * addActivityPushListener clears the old record and subscribes to activity pushes. The listener
 * keeps the first pushed activity weakly and then unsubscribes itself. closeAds, called directly
 * or by countdownToCloseAds, finishes that activity and reports the ad view end. The listener must
 * be added before the ad shows, or closeAds finds nothing.
 */
package com.renvivo.app.app.ad

import android.app.Activity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.ThreadUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 全屏插屏广告关闭辅助类
 */
class InterstitialAdCloseHelper(private val mPosition: Int, private val tag: String) {

    // 动态插屏广告弹出页面
    private var mAdFromActivity: WeakReference<Activity>? = null

    // 记录广告弹出的页面，记录后移除监听
    private val listener = object : KtxActivityManger.OnActivityListener {
        // Only the first push after registration is kept; later pushes leave mAdFromActivity
        // unchanged.
        override fun onActivity(activity: Activity) {
            ALog.dToFile(tag, "addActivityPushListener: ${activity.javaClass.name}")
            if (this@InterstitialAdCloseHelper.mAdFromActivity == null) {
                this@InterstitialAdCloseHelper.mAdFromActivity = WeakReference(activity)
            }
            // The removal is posted to the UI thread rather than done inline.
            removeActivityPushListener()
        }
    }

    /**
     * 添加动态插屏广告弹出页面监听
     */
    fun addActivityPushListener() {
        // Clears the old record so the next pushed activity is recorded.
        mAdFromActivity = null
        KtxActivityManger.addOnActivityPushListener(listener)
    }

    /**
     * 移除动态插屏广告弹出页面监听
     * @param delayMillis 延迟时间，毫秒
     */
    fun removeActivityPushListener(delayMillis: Long = 0L) {
        ThreadUtils.runOnUiThreadDelayed({
            KtxActivityManger.removeOnActivityPushListener(listener)
        }, delayMillis)
    }

    /**
     * 倒计时后关闭广告
     */
    fun countdownToCloseAds(adType: Int, adPlatform: String) {
        ALog.dToFile(tag, "countdownToCloseAds start")
        // Passes 5 as the count; closeAds runs only when onFinish fires.
        countDownCoroutines(5, CoroutineScope(Dispatchers.Unconfined), onFinish = {
            ALog.dToFile(tag, "countdownToCloseAds finish")
            closeAds(adType, adPlatform)
        })
    }

    /**
     * 关闭动态插屏广告
     */
    fun closeAds(adType: Int, adPlatform: String) {
        // An activity that is already finishing is left alone and nothing is reported; a missing
        // or collected activity only drops the listener.
        if (mAdFromActivity?.get() != null) {
            mAdFromActivity?.get()?.run {
                if (!isFinishing) {
                    ALog.dToFile(tag, "closeAds")
                    finish()
                    mAdFromActivity = null
                    EventReport.AD_TYPE_VIEW.trackEnd(
                        "AD_type" to mPosition,
                        "Mediation_Platform" to adType,
                        "AD_platform" to adPlatform,
                    )
                }
            }
        } else {
            removeActivityPushListener()
        }
    }

}
