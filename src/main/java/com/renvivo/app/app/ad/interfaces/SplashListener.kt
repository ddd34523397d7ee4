/*
 * Callbacks for a splash ad: show, load, timeout, click, dismiss and no-fill, all of which must be
 * implemented.
 */
package com.renvivo.app.app.ad.interfaces

interface SplashListener {

    /**
     * 广告展示成功
     */
    fun onAdShow()

    /**
     * 广告加载成功
     */
    fun onAdLoaded()

    /**
     * 广告加载超时
     */
    fun onAdLoadTimeout()

    /**
     * 广告被点击
     */
    fun onAdClick()

    /**
     * 广告关闭
     */
    fun onAdDismiss()

    /**
     * 广告无填充
     */
    fun onNoAdError()
}
