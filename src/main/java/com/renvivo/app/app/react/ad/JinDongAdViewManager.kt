/*
 * Registers "JinDongAdView", whose instances are plain RelativeLayout containers into which a
 * ServiceAd banner is requested as soon as each one is created. The SDK is set up through the
 * companion's initAd, which skips once the init callback has set adInit. The listener logs every
 * callback, and onAdReceive also applies AdUtils.setupLayoutHack to the container. The view takes
 * no props and sends no events to JS.
 */
package com.renvivo.app.app.react.ad

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.renvivo.app.app.app
import com.renvivo.app.app.Constant
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.baihemob.ad.AdSdk
import com.baihemob.ad.ad.bean.AdInfo
import com.baihemob.ad.ad.impl.ServiceAd
import com.baihemob.ad.ad.listener.BannerAdListener
import com.baihemob.ad.exception.AdError
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager

class JinDongAdViewManager : ViewGroupManager<RelativeLayout>() {

    override fun getName(): String {
        return "JinDongAdView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): RelativeLayout {
        // adInit only becomes true inside the SDK callback, so instances created before that
        // callback runs call init again.
        initAd()
        val parentView = RelativeLayout(reactContext)
        // Falls back from React's current activity to KtxActivityManger's, then to the top
        // activity; the result may still be null and is passed on as is.
        val act = reactContext.currentActivity ?: KtxActivityManger.currentActivity ?:ActivityUtils.getTopActivity()
        requestAd(act, parentView)
        return parentView
    }

    fun requestAd(act: Activity?, container: ViewGroup) {
        // The ServiceAd is bound to the container but not kept in a field, so this manager holds
        // no handle to it after the request.
        val mServiceAd = ServiceAd(act, container)
        mServiceAd.setAdId(Constant.NON_STANDARD_POS_ID) // 设置广告位，必须
        mServiceAd.setAutoRefreshInterval(0)//设置定时刷新时间(开发者可以开启定时刷新)
        mServiceAd.setAdListener(object : BannerAdListener() {
            override fun onAdReceive(adInfo: AdInfo?) {
                ALog.dToFile(TAG,
                    "JinDong onAdReceive() platform: ${adInfo?.platform}, icon: ${adInfo?.platformIcon}, isReleased: ${adInfo?.isReleased}")
                // Runs the layout workaround on the container only after ad content has been
                // received into it.
                AdUtils.setupLayoutHack(container)
            }

            override fun onAdExpose(adInfo: AdInfo?) {
                ALog.dToFile(TAG,
                    "JinDong onAdExpose() platform: ${adInfo?.platform}, icon: ${adInfo?.platformIcon}, isReleased: ${adInfo?.isReleased}")
            }

            override fun onAdClick(adInfo: AdInfo?) {
                ALog.dToFile(TAG,
                    "JinDong onAdClick() platform: ${adInfo?.platform}, icon: ${adInfo?.platformIcon}, isReleased: ${adInfo?.isReleased}")
            }

            override fun onAdClose(adInfo: AdInfo?) {
                ALog.dToFile(TAG,
                    "JinDong onAdClose() platform: ${adInfo?.platform}, icon: ${adInfo?.platformIcon}, isReleased: ${adInfo?.isReleased}")
            }

            override fun onAdFailed(adError: AdError?) {
                ALog.eToFile(TAG,
                    "JinDong onAdFailed() code: ${adError?.errorCode()}, error: ${adError?.errorMsg()}")
            }
        })
        // Called after the listener is attached so every callback, including failure, is observed.
        mServiceAd.loadAd()
    }


    companion object {
        private const val TAG ="AdUtils_JinDongAdView"
        /**
         * Process-wide flag; it stays false if init reports false, letting the next initAd call
         * try again.
         */
        private var adInit = false

        fun initAd() {
            if (adInit) {
                ALog.dToFile(TAG,
                    "JinDong sdk is initialized，skip")
                return
            }
            ALog.dToFile(TAG,
                "JinDong sdk init")
            AdSdk.getInstance().setDebug(false)//允许可以输出日志，测试阶段可以开启
            AdSdk.getInstance().setWxAppId(Constant.WX_APPID_PARENT)// 填写平台appid(有新用户下载,需注册微信)
            AdSdk.getInstance().setBaseHttp("http://ad.baihemob.com")
            AdSdk.getInstance().init(app, Constant.NON_STANDARD_APP_ID) { b ->
                ALog.dToFile(TAG,
                    "JinDong sdk init success")
                // The log says success whatever b is; adInit takes b itself.
                adInit = b
            }
        }
    }
}
