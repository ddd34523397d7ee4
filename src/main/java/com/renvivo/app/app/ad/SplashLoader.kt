/*
 * Returns a new splash loader on each call: GroMore for the GROMORE platform and Topon for every
 * other configured platform.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.ad.gromore.GroMoreSplashLoader
import com.renvivo.app.app.ad.topon.ToponSplashLoader

/**
 * 开屏广告加载工厂
 */
object SplashLoader {

    /**
     * 创建平台加载器
     */
    fun create(): BaseSplashLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreSplashLoader()
            else -> ToponSplashLoader()
        }
    }

}
