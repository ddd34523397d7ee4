package com.renvivo.app.app.common

import com.renvivo.app.app.app
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.log.ALog
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure

/**
 * Starts the SDKs that wait for the user's consent to the privacy policy: WelcomeActivity calls it
 * once the consent is stored. Umeng with the parent or teacher app's key (as the older code base's
 * SdkInitUtils), and the X5 web core in the background (on failure web pages use the system WebView).
 */
object SdkInitManager {
    fun init() {
        UMConfigure.init(app, if (isParentApp) "renvivo-parent" else "renvivo-teacher", "renvivo", UMConfigure.DEVICE_TYPE_PHONE, "")
        try {
            QbSdk.initX5Environment(app, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {}
                override fun onViewInitFinished(isX5: Boolean) {
                    ALog.dToFile("SdkInitManager", "X5 init finished: $isX5")
                }
            })
        } catch (e: Throwable) {
            ALog.eToFile("SdkInitManager", "X5 init failed: $e")
        }
    }
}
