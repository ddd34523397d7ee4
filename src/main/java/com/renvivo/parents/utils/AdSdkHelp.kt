/*
 * Initialises one of two ad SDKs, and only in the parent variant of the app. initAdSdk picks the
 * GDT SDK when isGdtAd is true and ADSuyi otherwise, then sets isInitAdSdk so that later calls do
 * nothing.
 */
package com.renvivo.parents.utils

import android.content.Context
import android.os.Build
import android.util.Log

import cn.zalretro.adsuyi.ADSuyiSdk
import cn.zalretro.adsuyi.config.ADSuyiInitConfig

import com.renvivo.parents.RenvivoAppction
import com.qq.e.comm.managers.GDTADManager

object AdSdkHelp {


    /**
     * Set only after the chosen SDK's init call returns; if that call throws, the flag stays false
     * and a later call tries again.
     */
    var isInitAdSdk = false

    /**
     * 初始化广告sdk
     * @param ctx 上下文
     * @param isGdtAd 是否是广点通广告
     */
    fun initAdSdk(
        ctx: Context,
        isGdtAd: Boolean,
        appId: String
    ) {
        if (RenvivoAppction.isParentApp && !isInitAdSdk) {
            if (isGdtAd) {
                Log.d("AdMobile", "初始化广点通")
                GDTADManager.getInstance().initWith(ctx, appId)
            } else {
                Log.d("AdMobile", "初始化艾狄墨搏")
                initAdMobileSdk(ctx, appId)
            }
            isInitAdSdk = true
        }
    }

    /**
     * 初始化艾狄墨搏sdk
     * @param ctx 上下文
     * @param appId 应用id
     */
    private fun initAdMobileSdk(
        ctx: Context,
        appId: String
    ) {
        ADSuyiSdk.getInstance().init(
            ctx,
            ADSuyiInitConfig.Builder()
                .appId(appId)
                .isCanUseOaid(true)
                .debug(false)
                // 仅在小米设备上开启过滤
                .filterThirdQuestion(Build.MANUFACTURER.equals("xiaomi", ignoreCase = true))
                .build()
        )
    }
}
