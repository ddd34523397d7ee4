/*
 * Registers HuiChuan as a custom network with the mediation SDK. initializeADN copies the oaid and
 * personalization values from the local map into fields. It then initializes HuiChuan with the
 * oaid stored under "adOaid" and reports success unconditionally.
 */
package com.renvivo.app.app.ad.gromore.custom.huichuan

import android.content.Context
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.utils.getMmkvString
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig

class HuiChuanCustomInit : MediationCustomInitLoader() {

    private var personalAdStatus = 1

    private var oaid : String = ""

    /**
     * A non-numeric personalization value makes toInt throw NumberFormatException out of this
     * method, so initSDK and callInitSuccess are never reached.
     */
    override fun initializeADN(context: Context, config: MediationCustomInitConfig?, localMap: Map<String, Any>?) {
        //从localParams中获取oaid的key对应的数值
        //不需要获取oaid时，忽略此方法
        localMap?.get("oaid_key")?.toString()?.let { if (it.isNotEmpty()) oaid = it }
        //当允许设置个性化的广告状态或者用户列表时，则可以自己设置是否允许个性化
        localMap?.get("persional_ad_status_key")?.toString()?.let { if (it.isNotEmpty()) personalAdStatus = it.toInt() }
        //希望合作的自有广告平台在初始化回调成功。
        initSDK(context)
        callInitSuccess()
    }

    fun initSDK(context: Context) {
        HuiChuan.initSDK(context, getMmkvString("adOaid"))
    }

    override fun getNetworkSdkVersion(): String {
        return HuiChuan.getSdkVersion()
    }
}
