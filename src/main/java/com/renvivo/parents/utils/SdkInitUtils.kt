/*
 * Starts third-party SDKs: Umeng analytics, JPush and the Tencent X5 web kernel. Each function is
 * a separate entry point, so the caller decides the order and the timing, such as waiting for
 * privacy consent before Umeng.
 */
package com.renvivo.parents.utils

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.utils.log.ALog
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure

/**
 * 第三方 SDK 的初始化: 友盟统计 (家长端与老师端各自的 appkey), 极光推送, 腾讯 X5 内核.
 */
object SdkInitUtils {
    val PARENT_UMENG_KEY = "renvivo-parent"
    val TEACHER_UMENG_KEY = "renvivo-teacher"
    val UMENT_CHANEL = "renvivo"

    /** 用户同意隐私政策后正式初始化友盟 (preInit 在 Application 里已做). */
    fun initUmentSdk(application: Application) {
        // The key is chosen on each call from RenvivoAppction.isParentApp, so the same code
        // reports the parent and teacher apps under separate keys.
        val key = if (RenvivoAppction.isParentApp) PARENT_UMENG_KEY else TEACHER_UMENG_KEY
        UMConfigure.init(application, key, UMENT_CHANEL, UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    fun initJGSdk(application: Application) {
        JPushInterface.init(application)
    }

    /** X5 内核在后台初始化, 失败时网页用系统 WebView. */
    fun initTxX5WebView(application: Application) {
        try {
            // The callback only logs whether the X5 kernel loaded. Any Throwable from starting it,
            // linkage errors included, is logged to file and swallowed, so startup goes on.
            QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {}
                override fun onViewInitFinished(isX5: Boolean) {
                    ALog.dToFile("SdkInitUtils", "X5 init finished: $isX5")
                }
            })
        } catch (e: Throwable) {
            ALog.eToFile("SdkInitUtils", "X5 init failed: $e")
        }
    }
}
