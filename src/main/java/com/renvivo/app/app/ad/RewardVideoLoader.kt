/*
 * Builds a new reward-video loader on each call: GroMore when AdConfig.adPlatform is GROMORE, and
 * the Topon loader for any other value.
 */
package com.renvivo.app.app.ad

import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ad.gromore.GroMoreRewardVideoLoader
import com.renvivo.app.app.ad.topon.ToponRewardVideoLoader

/**
 * 激励视频加载工厂
 */
object RewardVideoLoader {

    /**
     * 创建平台加载器
     */
    fun create(): BaseRewardVideoLoader {
        return when (AdConfig.adPlatform) {
            AdPlatform.GROMORE -> GroMoreRewardVideoLoader()
            else -> ToponRewardVideoLoader()
        }
    }

}
