/*
 * Plugs the Ubix SDK into the mediation SDK as a custom network. initializeADN checks the config's
 * appId and copies the oaid and personalization values from the local map. It then reports success
 * at once when isInit() holds, or runs initSDK with that appId first. initSDK builds a UMNAdConfig
 * whose privacy callbacks either keep the defaults or fix permission flags, and hands it to
 * UMNAdManager. The companion getPrice turns an eCPM record into a Double.
 */
package com.renvivo.app.app.ad.gromore.custom.ubix

import android.content.Context
import android.location.Location
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.ubixnow.core.api.UMNAdConfig
import com.ubixnow.core.api.UMNAdManager
import com.ubixnow.core.api.UMNConfigUserInfo
import com.ubixnow.core.api.UMNPrivacyConfig
import com.ubixnow.core.bean.UMNEcpmInfo

/**
 * Class: UbixCustomInit
 * Description:  自定义mediation平台的adapter的说明类，集成MediationCustomInitLoader，重写：
 * initializeADN和getNetworkSdkVersion方法
 */
class UbixCustomInit : MediationCustomInitLoader() {

    private var personalAdStatus = 1

    private var oaid: String? = ""

    override fun initializeADN(
        context: Context,
        config: MediationCustomInitConfig?,
        localMap: Map<String, Any>?
    ) {
        // With no config or an empty appId the method returns without calling callInitSuccess, so
        // no success callback is sent for this network.
        if (config == null || config.appId.isNullOrEmpty()) {
            return
        }
        //从localParams中获取oaid的key对应的数值
        //不需要获取oaid时，忽略此方法
        localMap?.get("oaid_key")?.toString()?.let { if (it.isNotEmpty()) oaid = it }
        //当允许设置个性化的广告状态或者用户列表时，则可以自己设置是否允许个性化
        localMap?.get("persional_ad_status_key")?.toString()?.let {
            // A non-numeric value throws NumberFormatException here, ending initialization without
            // a success callback.
            if (it.isNotEmpty()) personalAdStatus = it.toInt()
        }

        // Both branches end in callInitSuccess; only the branch where isInit() is false calls
        // UMNAdManager init.
        if (isInit()) {
            callInitSuccess()
        } else {
            initSDK(context, config.appId)
            callInitSuccess()
        }
    }

    fun initSDK(
        context: Context,
        appId: String?
    ) {
        // Overrides that return super keep the SDK's defaults. The others return a fixed answer
        // regardless of personalAdStatus or oaid: location, external storage, phone state and MAC
        // address use are reported as not allowed, and the app-list flag as false.
        val builder = UMNAdConfig.Builder().setAppId(appId)
            .setPrivacyConfig(object : UMNPrivacyConfig() {
                // 地理位置随个性化状态。根据实际情况传
                override fun getLocation(): Location? {
                    return super.getLocation()
                }

                override fun getAppList(): List<String>? {
                    return super.getAppList()
                }

                // 设备id
                override fun getDevImei(): String? {
                    return super.getDevImei()
                }

                override fun getO(): String? {
                    return super.getO()
                }

                override fun getA(): String? {
                    return super.getA()
                }

                override fun getMacAddress(): String? {
                    return super.getMacAddress()
                }

                override fun isLimitPersonalAds(): Boolean {
                    return super.isLimitPersonalAds()
                }

                override fun isProgrammaticRecommend(): Boolean {
                    return super.isProgrammaticRecommend()
                }

                override fun appList(): Boolean {
                    return false
                }

                override fun isA(): Boolean {
                    return true
                }

                override fun isCanUseLocation(): Boolean {
                    return false
                }

                override fun isCanUseWriteExternal(): Boolean {
                    return false
                }

                override fun isCanUsePhoneState(): Boolean {
                    return false
                }

                override fun isCanUseMacAddress(): Boolean {
                    return false
                }

                override fun isO(): Boolean {
                    return true
                }

                override fun isW(): Boolean {
                    return false
                }
            }).setDebug(false)

        UMNAdManager.getInstance().init(context, builder.build())
    }

    /**
     * 返回Ubix SDK版本号。
     */
    override fun getNetworkSdkVersion(): String {
        // Reported to the mediation layer as this network's SDK version.
        return UMNAdManager.getSdkVersion()
    }

    /**
     * 配置用户信息
     */
    private val configUserInfo: UMNConfigUserInfo
        get() {
            // A new UMNConfigUserInfo is built on every read, filled with the fixed values below
            // plus one custom tag, occupation = parent.
            val umnConfigUserInfo = UMNConfigUserInfo()
            umnConfigUserInfo.age = 18
            umnConfigUserInfo.userId = "your user id"
            umnConfigUserInfo.channel = "channel"
            umnConfigUserInfo.subChannel = "sub_channel"
            // isSubScriber is called as a method with the unknown-subscriber constant rather than
            // assigned like the other fields.
            umnConfigUserInfo.isSubScriber(UMNConfigUserInfo.USER_SUBSCRIBER_UNKONWN)
            umnConfigUserInfo.pubSegmentId = "bj001"
            umnConfigUserInfo.gender = UMNConfigUserInfo.USER_GENDER_FEMALE
            //用户自定义标签
            val customUserInfo: MutableMap<String, String> = HashMap()
            customUserInfo["occupation"] = "parent"
            umnConfigUserInfo.customUserInfo = customUserInfo
            return umnConfigUserInfo
        }

    companion object {
        // Kotlin 中 @JvmStatic 的作用是将 Kotlin 中的静态方法或属性转换为 Java 中的静态方法或属性。这意味着在 Java 代码中，你可以像调用普通类的静态方法一样调用 Kotlin 对象中的静态方法或属性，而不需要使用特殊语法或对象实例来访问它们。
        @JvmStatic
        fun getPrice(ecpmInfo: UMNEcpmInfo?): Double {
            // Starts at 0.0, which is returned when ecpmInfo or its ecpm is null or when the
            // conversion throws. Any Throwable is caught and printed, so a missing or unreadable
            // price reads as 0.0 rather than failing.
            var ecpm = 0.0
            try {
                if (ecpmInfo != null) {
                    val ss = ecpmInfo.ecpm
                    if (ss != null) {
                        ecpm = ss.toDouble()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return ecpm
        }
    }
}
