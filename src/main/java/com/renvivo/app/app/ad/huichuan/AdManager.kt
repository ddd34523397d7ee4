package com.renvivo.app.app.ad.huichuan

import android.content.Context
import com.renvivo.app.app.ad.huichuan.model.AdAppInfo
import com.renvivo.app.app.ad.huichuan.model.AdDeviceInfo
import com.renvivo.base.appContext

/**
 * HuiChuan's shared state: the app context, the privacy controller and the app and device info
 * every ad request carries. The OAID starts empty and is filled by HuiChuan's collection.
 */
class AdManager {

    val context: Context get() = appContext

    var controller: CustomController = object : CustomController() {}

    val adAppInfo: AdAppInfo by lazy {
        AdAppInfo(
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            pkgName = context.packageName
        )
    }

    val adDeviceInfo: AdDeviceInfo by lazy { AdDeviceInfo(oaid = "") }

    /** True while the installed-app scan runs, so only one runs at a time. */
    @Volatile
    var isCollecting = false
}
