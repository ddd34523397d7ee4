/*
 * Gets the device OAID advertising identifier and keeps it both in mOAID and under the key adOaid
 * via putMmkvString. init starts the MdidSdkHelper lookup. On Huawei or Honor brands it also
 * starts a vendor lookup on a background coroutine. Each successful lookup overwrites mOAID, so
 * whichever reports last wins. getOAID only reads: it returns the in-memory value or falls back to
 * getMmkvString, and never starts a lookup itself.
 */
package com.renvivo.app.app.utils

import android.os.Build
import com.renvivo.app.app.getApp
import com.renvivo.app.app.utils.log.ALog
import com.bun.miitmdid.core.MdidSdkHelper
import com.hihonor.ads.identifier.AdvertisingIdClient as HonorAdvertisingIdClient
import com.huawei.hms.ads.identifier.AdvertisingIdClient as HuaweiAdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OaidUtils {

    /**
     * Written from the SDK callback and from IO coroutines, and read by getOAID; an empty string
     * means no identifier is known yet.
     */
    private var mOAID = ""

    fun getOAID(): String {
        if (mOAID.isEmpty()) {
            // Refills the in-memory value from the one stored by a lookup, so the id is available
            // without waiting for init.
            mOAID = getMmkvString("adOaid")
        }
        ALog.eToFile("AdUtils", "oaid: $mOAID")
        return mOAID
    }

    fun init() {
        // Only the in-memory value is checked, so once getOAID has loaded a stored id, init skips
        // every lookup.
        if (mOAID.isNotEmpty()) return
        try {
            MdidSdkHelper.InitSdk(getApp(), true) { _, supplier ->
                // An id made only of zeros and dashes counts as empty.
                val oaid = supplier?.oaid?.takeUnless { it.replace("0", "").replace("-", "").isEmpty() }
                ALog.eToFile("AdUtils", "oaid: $oaid")
                // An id that is null or reduces to empty leaves both the previous value and the
                // stored copy untouched.
                if (oaid.isNullOrEmpty()) return@InitSdk
                mOAID = oaid
                putMmkvString("adOaid", oaid)
            }
        } catch (e: Exception) {
            ALog.eToFile("AdUtils", "getOAID failed: $e")
        }
        // This runs whether the SDK call succeeded or threw. The brand match ignores case, so
        // "Huawei" also qualifies.
        if ("HUAWEI".equals(Build.BRAND, true)) {
            getHwOaid()
        } else if ("HONOR".equals(Build.BRAND, true)) {
            getHonorOaid()
        }
    }

    /**
     * 华为获取OAID
     */
    private fun getHwOaid() {
        ALog.eToFile("AdUtils", "getHwOaid")
        // A fresh scope per call lets init return at once; the lookup is not cancelled with any
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 开启子线程访问接口
                val info = HuaweiAdvertisingIdClient.getAdvertisingIdInfo(getApp())
                if (info == null) {
                    ALog.eToFile("AdUtils", "getHwOaid Advertising identifier info is null")
                    return@launch
                }
                // true：用户已经限制广告追踪
                if (info.isLimitAdTrackingEnabled) {
                    ALog.eToFile("AdUtils", "getHwOaid User has disabled advertising identifier")
                    return@launch
                }
                // 获取id
                val idoad = info.id
                ALog.eToFile("AdUtils", "getHwOaid oaid: $idoad")
                mOAID = idoad
                putMmkvString("adOaid", mOAID)
            } catch (ex: Throwable) {
                ALog.eToFile("AdUtils", "getHwOaid failed: $ex")
            }
        }
    }

    /**
     * 荣耀获取OAID
     */
    private fun getHonorOaid() {
        ALog.eToFile("AdUtils", "getHonorOaid")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 开启子线程访问接口
                val info = HonorAdvertisingIdClient.getAdvertisingIdInfo(getApp())
                if (info == null) {
                    ALog.eToFile("AdUtils", "getHonorOaid Advertising identifier info is null")
                    return@launch
                }
                // true：用户已经限制广告追踪
                if (info.isLimit) {
                    ALog.eToFile("AdUtils", "getHonorOaid User has disabled advertising identifier")
                    return@launch
                }
                // 获取id
                val idoad = info.id
                ALog.eToFile("AdUtils", "getHonorOaid oaid: $idoad")
                mOAID = idoad
                putMmkvString("adOaid", mOAID)
            } catch (ex: Throwable) {
                ALog.eToFile("AdUtils", "getHonorOaid failed: $ex")
            }
        }
    }

}
