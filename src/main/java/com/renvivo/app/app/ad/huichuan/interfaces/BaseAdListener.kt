package com.renvivo.app.app.ad.huichuan.interfaces

/**
 * 广告监听器接口，定义了所有广告类型通用的事件回调方法
 */
interface BaseAdListener {
    /**
     * 广告加载失败
     * @param code 错误码
     * @param reason 错误信息
     */
    fun onAdLoadFailed(code: Int, reason: String) {}

    /**
     * 广告被点击时回调
     */
    fun onAdClicked() {}

    /**
     * 广告关闭时回调
     */
    fun onAdClosed() {}

    /**
     * 广告展示时回调
     */
    fun onAdShown() {}
}
