package com.renvivo.app.app.ad.huichuan.interfaces

/**
 * 插全屏（插屏）广告监听器接口
 */
interface InterstitialAdListener: BaseAdListener {
    /**
     * 插全屏（插屏）广告加载成功时回调
     */
    fun onAdLoaded()

    /**
     * 视频广告播放完成时回调
     */
    fun onAdVideoEnd()

    /**
     * 视频广告播放开始时回调
     */
    fun onAdVideoStart()

    /**
     * 视频广告播放出错时回调
     * @param code 错误码
     * @param reason 错误信息
     */
    fun onAdVideoError(code: Int, reason: String)
}
