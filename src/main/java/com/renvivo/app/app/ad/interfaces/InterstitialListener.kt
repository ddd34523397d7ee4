/*
 * Callbacks for interstitial ad events; every method has an empty default, so implementers
 * override only what they need.
 */
package com.renvivo.app.app.ad.interfaces

interface InterstitialListener {

    /**
     * 广告展示
     */
    fun onAdShow() {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告加载成功
     */
    fun onAdLoaded() {}

    /**
     * 广告加载失败
     */
    fun onAdLoadFail() {}

    /**
     * 广告关闭
     */
    fun onAdClose() {}

}
