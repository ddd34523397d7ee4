package com.renvivo.app.app.ad.huichuan.interfaces

/**
 * 激励视频广告监听器接口
 */
interface RewardVideoAdListener: BaseAdListener {
    /**
     * 激励视频广告加载成功时回调
     */
    fun onAdLoaded()

    /**
     * 激励视频广告播放完成，用户可以获得奖励时回调
     */
    fun onAdRewarded()

    /**
     * 视频广告播放完成时回调
     */
    fun onAdVideoEnd() {}

    /**
     * 视频广告播放出错时回调
     * @param code 错误码
     * @param reason 错误信息
     */
    fun onAdVideoError(code: Int, reason: String) {}

    /**
     * 视频广告播放开始时回调
     */
    fun onAdVideoStart() {}
}
