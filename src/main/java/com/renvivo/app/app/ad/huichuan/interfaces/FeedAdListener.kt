package com.renvivo.app.app.ad.huichuan.interfaces

import android.view.View

/**
 * 信息流广告监听器接口
 */
interface FeedAdListener:BaseAdListener {
    /**
     * 信息流广告加载成功时回调，提供广告视图
     * @param adView 广告视图
     */
    fun onAdLoaded(adView: View)
}
