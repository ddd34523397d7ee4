/*
 * Callbacks for banner ad events; only onAdLoaded, which receives the ad View, and onAdClosed must
 * be implemented.
 */
package com.renvivo.app.app.ad.interfaces

import android.view.View

interface BannerListener {

    /**
     * 广告展示
     */
    fun onAdShowed() {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告加载成功
     */
    fun onAdLoaded(adView: View)

    /**
     * 广告加载失败
     */
    fun onAdFailedLoad() {}

    /**
     * 广告关闭
     */
    fun onAdClosed()
}
