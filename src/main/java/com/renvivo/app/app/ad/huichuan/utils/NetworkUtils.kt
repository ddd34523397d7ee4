/*
 * Answers questions about the device's connection and carrier by reading the active NetworkInfo
 * from ConnectivityManager and values from TelephonyManager. Each call fetches the system service
 * afresh from the given context, and no state is kept between calls. Most checks go through
 * getActiveNetworkInfo and treat a missing service or no active network as false or as
 * NETWORK_UNKNOWN. getNetWorkType turns the active network's type and mobile subtype into a
 * NetWorkType, whose type string gives a readable label.
 */
package com.renvivo.app.app.ad.huichuan.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

object NetworkUtils {

    /**
     * The type strings are display labels. NETWORK_UNKNOWN is also the result whenever no other
     * classification applies.
     */
    enum class NetWorkType(val type: String) {
        NETWORK_UNKNOWN("Unknown"),
        NETWORK_WIFI("Wi-Fi"),
        NETWORK_2G("2G"),
        NETWORK_3G("3G"),
        NETWORK_4G("4G"),
        NETWORK_5G("5G");
    }

    /**
     * 打开系统设置
     */
    fun openWirelessSettings(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        context.startActivity(intent)
    }

    /**
     * Null when the ConnectivityManager service cannot be obtained or no network is active; every
     * caller treats null as not connected.
     */
    private fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        return connectivityManager?.activeNetworkInfo
    }

    /**
     * 网络可用
     */
    fun isAvailable(context: Context): Boolean {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable
    }

    /**
     * 网络连接
     */
    fun isConnected(context: Context): Boolean {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * 4G网络
     */
    fun is4G(context: Context): Boolean {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        // Only the subtype is compared, so an available network whose subtype equals
        // NETWORK_TYPE_LTE counts as 4G. An NR subtype returns false here even though
        // getNetWorkType reports it as 5G.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.subtype == TelephonyManager.NETWORK_TYPE_LTE
    }

    /**
     * WiFi已连接上
     */
    fun isWifiConnected(context: Context): Boolean {
        // Looks up the service directly instead of calling getActiveNetworkInfo, and checks only
        // the type, not isConnected or isAvailable.
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * 运营商
     */
    fun getNetworkOperatorName(context: Context): String? {
        val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
        // Null only when the TelephonyManager service is unavailable.
        return telephonyManager?.networkOperatorName
    }

    /**
     * 电话制式
     */
    fun getPhoneType(context: Context): Int {
        val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
        // -1 marks a missing TelephonyManager and is distinct from every TelephonyManager
        // PHONE_TYPE constant.
        return telephonyManager?.phoneType ?: -1
    }

    /**
     * 检查网络连接类型
     */
    fun getNetWorkType(context: Context): NetWorkType {
        // Starts as unknown, so a missing or unavailable network reaches the return unchanged.
        var netType = NetWorkType.NETWORK_UNKNOWN
        val activeNetworkInfo = getActiveNetworkInfo(context)
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                netType = NetWorkType.NETWORK_WIFI
            } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped by generation; for example, NETWORK_TYPE_HSPA lands
                // in the 3G branch.
                when (activeNetworkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN,
                    TelephonyManager.NETWORK_TYPE_GSM -> netType = NetWorkType.NETWORK_2G

                    // IWLAN is grouped with LTE and reported as 4G.
                    TelephonyManager.NETWORK_TYPE_LTE,
                    TelephonyManager.NETWORK_TYPE_IWLAN -> netType = NetWorkType.NETWORK_4G


                    TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_EVDO_B,
                    TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    -> netType = NetWorkType.NETWORK_3G

                    TelephonyManager.NETWORK_TYPE_NR -> netType = NetWorkType.NETWORK_5G

                    else -> {
                        // Subtypes not listed above are matched by name, ignoring case, so a
                        // subtype named "wcdma" still yields 3G; any other name yields unknown.
                        val subtypeName = activeNetworkInfo.subtypeName
                        if (subtypeName.equals(
                                "TD-SCDMA", true
                            ) || subtypeName.equals(
                                "WCDMA", true
                            ) || subtypeName.equals(
                                "CDMA2000", true
                            )
                        ) {
                            netType = NetWorkType.NETWORK_3G
                        } else {
                            netType = NetWorkType.NETWORK_UNKNOWN
                        }
                    }
                }
            } else {
                // Any active type other than Wi-Fi or mobile, such as Ethernet, is reported as
                // unknown.
                netType = NetWorkType.NETWORK_UNKNOWN
            }
        }
        return netType
    }

}
