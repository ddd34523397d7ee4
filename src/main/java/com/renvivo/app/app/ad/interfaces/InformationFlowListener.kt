/*
 * Callbacks for native feed ads: load delivers a nullable list of Views, close passes the View
 * being closed, and show receives the NativeAd.
 */
package com.renvivo.app.app.ad.interfaces

import android.view.View
import com.anythink.nativead.api.NativeAd

interface InformationFlowListener {

    /**
     * 广告展示
     */
    fun onAdShowed(nativeAd: NativeAd?) {}

    /**
     * 广告点击
     */
    fun onAdClicked() {}

    /**
     * 广告加载成功
     */
    fun onAdLoaded(adViews: List<View>?)

    /**
     * 广告加载失败
     */
    fun onAdFailedLoad() {}

    /**
     * 广告关闭
     */
    fun onAdClosed(closeView: View?)
}
