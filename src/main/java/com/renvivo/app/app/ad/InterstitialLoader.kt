/*
 * Picks the interstitial loader for the configured ad platform and tells whether an interstitial
 * is free to show, which it asks the base loader.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseInterstitialLoader
import com.renvivo.app.app.ad.gromore.GroMoreInterstitialLoader
import com.renvivo.app.app.ad.topon.ToponInterstitialLoader

/**
 * 插屏广告加载工厂
 */
object InterstitialLoader {

    /**
     * 创建平台加载器
     */
    fun create(): BaseInterstitialLoader {
        // Each call builds a new loader, and any platform other than GROMORE falls back to Topon.
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreInterstitialLoader()
            else -> ToponInterstitialLoader()
        }
    }

    /**
     * 插屏广告是否空闲
     */
    fun isNotShowing(): Boolean {
        return BaseInterstitialLoader.isNotShowing()
    }

}
