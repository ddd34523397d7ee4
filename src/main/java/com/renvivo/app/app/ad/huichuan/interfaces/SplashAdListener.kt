package com.renvivo.app.app.ad.huichuan.interfaces

/**
 * 开屏广告回调接口
 */
interface SplashAdListener : BaseAdListener {
    /**
     * 开屏广告加载成功回调
     */
    fun onAdLoaded() {}

    /**
     * 广告倒计时回调
     *
     * @param time 倒计时时间
     */
    fun onAdTick(time: Long) {}
}
