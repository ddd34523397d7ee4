/*
 * Looks up the device's advertising identifier and, when one is found, writes it to shared
 * preferences under the key "oaid" and to HuiChuan.adManager.adDeviceInfo.oaid. getOAID first asks
 * MdidSdkHelper through a callback, then on Huawei or Honor devices also starts a background
 * lookup through that vendor's AdvertisingIdClient. The callback and the coroutine can finish in
 * either order, so whichever writes last decides the stored value.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.os.Build

import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.utils.log.ALog
import com.bun.miitmdid.core.MdidSdkHelper
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.hihonor.ads.identifier.AdvertisingIdClient as HonorAdvertisingIdClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object OaidUtils {

    private const val TAG = "OaidUtils"

    /**
     * Returns at once, and results arrive later through the SDK callback and the IO coroutine.
     * Every path reads HuiChuan.adManager.context.
     */
    fun getOAID() {
        ALog.eToFile(TAG, "getOAID")
        try {
            MdidSdkHelper.InitSdk(HuiChuan.adManager.context, true) { _, idSupplier ->
                var oaid: String? = null
                oaid = idSupplier?.oaid
                // An id made only of zeros and dashes is treated as empty and is not stored.
                if (oaid?.replace("0", "")?.replace("-", "").isNullOrEmpty()) oaid = null
                ALog.eToFile(TAG, "oaid: $oaid")
                // A null or empty id leaves the previously saved value and adDeviceInfo.oaid
                // untouched.
                if (!oaid.isNullOrEmpty()) {
                    SharedPreferencesUtil.putString("oaid", oaid)
                    HuiChuan.adManager.adDeviceInfo.oaid = oaid
                }
            }

        } catch (exception: Exception) {
            // Only exceptions thrown while starting the SDK land here, and the brand check below
            // still runs either way.
            ALog.eToFile(TAG, "getOAID failed: $exception")
        }

        // Brand matching ignores case, so "huawei" or "Honor" also match. Other brands get only
        // the SDK result.
        if ("HUAWEI".equals(Build.BRAND, true)) {
            getHwOaid()
        } else if ("HONOR".equals(Build.BRAND, true)) {
            getHonorOaid()
        }
    }

    private fun getHwOaid() {
        ALog.eToFile(TAG, "getHwOaid")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(HuiChuan.adManager.context)
                if (advertisingIdInfo == null) {
                    ALog.eToFile("AdUtils", "getHwOaid Advertising identifier info is null")
                } else {
                    val isLimitAdTrackingEnabled = advertisingIdInfo.isLimitAdTrackingEnabled
                    // When the user limits ad tracking, nothing is written, so any earlier saved
                    // id stays.
                    if (isLimitAdTrackingEnabled) {
                        ALog.eToFile("AdUtils", "getHwOaid User has disabled advertising identifier")
                    } else {
                        ALog.eToFile("AdUtils", "getHwOaid oaid: ${advertisingIdInfo.id}")
                        HuiChuan.adManager.adDeviceInfo.oaid = advertisingIdInfo.id
                        SharedPreferencesUtil.putString("oaid" ,advertisingIdInfo.id)
                    }
                }
            } catch (t: Throwable) {
                // Catching Throwable also covers Errors as well as Exceptions, so no failure
                // escapes the coroutine.
                ALog.eToFile("AdUtils", "getHwOaid failed: $t")
            }
        }
    }

    private fun getHonorOaid(){
        ALog.eToFile(TAG, "getHonorOaid")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val advertisingIdInfo = HonorAdvertisingIdClient.getAdvertisingIdInfo(HuiChuan.adManager.context)
                if (advertisingIdInfo == null) {
                    ALog.eToFile("AdUtils", "getHonorOaid Advertising identifier info is null")
                } else {
                    // The Honor client exposes the limit flag as isLimit. Otherwise the handling
                    // matches getHwOaid, including the lack of an all-zero check on the id.
                    val isLimitAdTrackingEnabled = advertisingIdInfo.isLimit
                    if (isLimitAdTrackingEnabled) {
                        ALog.eToFile("AdUtils", "getHonorOaid User has disabled advertising identifier")
                    } else {
                        ALog.eToFile("AdUtils", "getHonorOaid oaid: ${advertisingIdInfo.id}")
                        HuiChuan.adManager.adDeviceInfo.oaid = advertisingIdInfo.id
                        SharedPreferencesUtil.putString("oaid" ,advertisingIdInfo.id)
                    }
                }
            } catch (t: Throwable) {
                ALog.eToFile("AdUtils", "getHonorOaid failed: $t")
            }
        }
    }

}
