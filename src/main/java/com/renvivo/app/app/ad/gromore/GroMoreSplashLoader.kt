/*
 * Loads a full-screen splash ad through the GroMore mediation layer of the Pangle SDK and reports
 * its lifecycle to the base class's callback. request builds the ad slot with a fallback Pangle
 * slot and starts the load. On render success the listener stores the ad, starts a 6000 ms display
 * timeout and calls show, which attaches the splash view only when isReady is true. A per-request
 * isFinish flag lets at most one of timeout, dismiss or no-ad reach mAdCallback. A shown ad with
 * eCPM data triggers preloadAds, and release destroys the ad and drops both references.
 */
package com.renvivo.app.app.ad.gromore

import android.os.Handler
import android.os.Looper
import com.renvivo.app.app.Constant
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenHeight
import com.renvivo.base.ext.util.getScreenWidth
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * gromore 自定义开屏广告加载
 */
class GroMoreSplashLoader : BaseSplashLoader() {

    private val tag: String = "GromoreSplash-" + AdUtils::class.java.simpleName

    /**
     * 穿山甲广告加载器
     */
    private var mNativeLoader: TTAdNative? = null

    /**
     * 开屏广告
     */
    private var mSplashAd: CSJSplashAd? = null

    /**
     * 穿山甲广告加载超时时间(单位: ms)
     */
    private val adTimeOut = 3500

    /**
     * Builds and sends one splash request. Results arrive only through the listener below, so
     * mAdCallback hears nothing until the SDK calls back.
     */
    override fun request() {
        if (mIsHotStart) {
            ALog.dToFile(tag, "-------------加载热启动开屏广告")
        } else {
            ALog.dToFile(tag, "-------------加载开屏广告")
        }

        ALog.dToFile(
            tag,
            "request. mSpaceId: $mSpaceId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        val splashAppId: String = Constant.GROMORE_SPLASH_REQUEST_APP_ID   // 穿山甲
        // Hot starts use their own fallback slot id, so the same mSpaceId can fall back to
        // different Pangle slots depending on mIsHotStart.
        val splashCodeId: String = if (mIsHotStart) Constant.GROMORE_SPLASH_REQUEST_ADN_SLOT_ID_HOT_START else Constant.GROMORE_SPLASH_REQUEST_ADN_SLOT_ID    // 穿山甲
        val adnName = "pangle"   // 穿山甲
        ALog.dToFile(tag, "兜底 adnName: $adnName, splashAppId: $splashAppId, splashCodeId: $splashCodeId")

        try {
            //Step2:创建TTAdNative对象,用于调用广告请求接口
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())
            // Fallback (兜底) request info: the Pangle app and slot the mediation SDK can use for
            // this placement, as the log above records.
            val mediationSplashRequestInfo: MediationSplashRequestInfo =
                object : MediationSplashRequestInfo(adnName, splashCodeId, splashAppId, "") {
                }
            //设置SplashAd的媒介扩展参数，聚合SDK使用
            val mediationAdSlot =
                MediationAdSlot.Builder().setSplashPreLoad(true).setMuted(true).setBidNotify(true)
                    .setMediationSplashRequestInfo(mediationSplashRequestInfo).build()
            //step3:创建广告请求参数AdSlot,
            val adSlot =
                AdSlot.Builder().setCodeId(mSpaceId)//广告代码位
                    .setImageAcceptedSize(
                        getScreenWidth(),
                        getScreenHeight()
                    )//此处单位为像素 兼容全面屏设备
                    .setMediationAdSlot(mediationAdSlot).build()

            // adTimeOut (3500 ms) is handed to the SDK as the load timeout. The 6000 ms display
            // timeout below is a separate limit that starts only after rendering succeeds.
            mNativeLoader?.loadSplashAd(
                adSlot,
                object : TTAdNative.CSJSplashAdListener {
                    // The flag belongs to this listener object, so each request has its own. The
                    // first terminal event (display timeout, close, load failure or render
                    // failure) sets it, and any later one only logs.
                    var isFinish = false

                    /**
                     * @param csjSplashAd 开屏广告实例对象
                     */
                    override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                        ALog.dToFile(tag, "onSplashRenderSuccess")
                        // Stored first because show() and isReady() both read mSplashAd.
                        mSplashAd = csjSplashAd

                        mAdCallback?.onAdLoaded()
                        //获取splash开屏广告，开始展示开屏广告
                        val showedTimeOut = 6000L
                        // The timer is never cancelled. If the ad has already closed or failed by
                        // 6000 ms, isFinish is true and the runnable only logs.
                        Handler(Looper.getMainLooper()).postDelayed({
                            ALog.dToFile(
                                tag,
                                "开屏广告展示超时, showedTimeOut=$showedTimeOut, isFinish: $isFinish"
                            )
                            // 超过超时时间还未显示，表示广告展示失败
                            if (!isFinish) {
                                isFinish = true
                                mAdCallback?.onAdLoadTimeout()
                            }
                        }, showedTimeOut)

                        // Registered before show() attaches the view, so the show, click and close
                        // events of this ad are routed to mAdCallback.
                        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                            /**
                             * @param view 当前展示的开屏广告
                             * 广告展示回调
                             */
                            override fun onSplashAdShow(view: CSJSplashAd?) {
                                ALog.dToFile(tag, "onSplashAdShow")

                                // onAdShow fires even without eCPM info. Only the printing,
                                // track-start report and preload below depend on it.
                                mAdCallback?.onAdShow()
                                // 没有展示的 ecpm 信息时不再上报和预加载
                                val showEcpm = view?.mediationManager?.showEcpm ?: return
                                printEcpmInfo(showEcpm)

                                reportAdViewTrackStart()
                                // Preloads for the space id that AdUtils maps to position 2, not
                                // for mSpaceId.
                                preloadAds(2)
                            }

                            /**
                             * @param csjSplashAd 发生点击的开屏广告
                             * 广告开屏点击回调
                             */
                            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                                ALog.dToFile(tag, "onSplashAdClick")

                                mAdCallback?.onAdClick()

                                // showEcpm may be null here and is passed on as is. The show path
                                // instead returns early on null.
                                reportGromoreAdClicked(
                                    mPosition,
                                    csjSplashAd.mediationManager?.showEcpm
                                )
                            }

                            /**
                             * @param csjSplashAd 当前展示的开屏广告
                             * @param closeType 关闭类型
                             * 广告关闭回调
                             */
                            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                                ALog.dToFile(
                                    tag,
                                    "onSplashAdClose closeType：$closeType, isFinish: $isFinish"
                                )
                                // If the display timeout has already fired, the close sends no
                                // onAdDismiss, but the view-end and close reports below still run.
                                if (!isFinish) {
                                    isFinish = true
                                    mAdCallback?.onAdDismiss()
                                }

                                reportGromoreAdViewTrackEnd(
                                    mPosition,
                                    csjSplashAd.mediationManager?.showEcpm
                                )
                                reportGromoreAdClosed(
                                    mPosition,
                                    csjSplashAd.mediationManager?.showEcpm
                                )
                            }
                        })
                        show()
                    }

                    /**
                     * @param csjAdError 开屏广告加载失败回调
                     */
                    override fun onSplashLoadFail(csjAdError: CSJAdError) {
                        ALog.eToFile(
                            tag,
                            "onSplashLoadFail： mSpaceId:" + mSpaceId + ", code: " + csjAdError.code + ", isFinish: " + isFinish + ", error：" + csjAdError.msg
                        )
                        if (!isFinish) {
                            isFinish = true
                            mAdCallback?.onNoAdError()
                            // The callback is cleared only on load failure. Any later call through
                            // mAdCallback from this loader is skipped until it is set again.
                            mAdCallback = null
                        }
                    }

                    /**
                     * @param csjSplashAd 不为null
                     * @param csjAdError 开屏广告渲染失败回调
                     */
                    override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                        ALog.eToFile(
                            tag,
                            "onSplashRenderFail： mSpaceId:" + mSpaceId + ", code: " + csjAdError.code + ", isFinish: " + isFinish + ", error：" + csjAdError.msg
                        )
                        // A render failure reports no-ad just like a load failure, but it keeps
                        // mAdCallback.
                        if (!isFinish) {
                            isFinish = true
                            mAdCallback?.onNoAdError()
                        }
                    }

                    /**
                     * @param csjSplashAd 开屏广告实例对象
                     */
                    override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
                        // Nothing is done with the ad here. It is used only once
                        // onSplashRenderSuccess delivers it rendered.
                        ALog.dToFile(tag, "onSplashLoadSuccess")
                        // nothing to do
                    }
                },
                adTimeOut
            )

            ALog.dToFile(
                tag,
                "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            // No callback fires on this path, so the caller is not told the request failed.
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        // Called from onSplashRenderSuccess. With no container, or when the mediation manager
        // reports the ad not ready, it returns without attaching anything.
        if (mAdContainer == null || !isReady()) {
            return
        }

        // Clearing first means repeated calls leave one splash view in the container.
        mAdContainer?.removeAllViews()
        mAdContainer?.addView(mSplashAd?.splashView)

        ALog.dToFile(
            tag,
            "show. mSpaceId: $mSpaceId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
    }

    override fun preloadAds(position: Int) {
        try {
            // The space id comes from the position argument and is independent of mSpaceId.
            val spaceId = AdUtils.getSpaceIdForPosition(position)

            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")

            // One preload entry holding an empty default AdSlot and the single space id.
            val preloadInfoList: MutableList<IMediationPreloadRequestInfo> = arrayListOf<IMediationPreloadRequestInfo>(
                MediationPreloadRequestInfo(
                    3,
                    AdSlot.Builder().build(),
                    arrayListOf<String>(spaceId)
                )
            )

            // With no live activity, return leaves preloadAds at once and the log below is
            // skipped. A null mediation manager skips only the preload call.
            TTAdSdk.getMediationManager()?.preload(mRefActivity?.get() ?: return, preloadInfoList, 2, 2)

            ALog.dToFile(
                tag,
                "load ad. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // False before any ad has rendered, after release, or when the ad has no mediation
        // manager.
        val isReady = mSplashAd?.mediationManager?.isReady ?: false

        ALog.dToFile(tag, "isReady: $isReady")

        return isReady
    }

    override fun release() {
        ALog.dToFile(tag, "release")

        // Destroys the SDK ad before dropping the reference. Afterwards isReady returns false and
        // show does nothing.
        mSplashAd?.mediationManager?.destroy()
        mSplashAd = null
        mNativeLoader = null
    }

    /**
     * Joins the eCPM fields into one comma-separated "Name: value" line, with no separator after
     * the last field, and logs it. It is called on every show that has eCPM data.
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        var ecpm = ""
        ecpm += "SdkName: ${ecpmInfo.sdkName}, "
        ecpm += "CustomSdkName: ${ecpmInfo.customSdkName}, "
        ecpm += "SlotId: ${ecpmInfo.slotId}, "
        ecpm += "Ecpm: ${ecpmInfo.ecpm}, "
        ecpm += "ReqBiddingType: ${ecpmInfo.reqBiddingType}, "
        ecpm += "ErrorMsg: ${ecpmInfo.errorMsg}, "
        ecpm += "RequestId: ${ecpmInfo.requestId}, "
        ecpm += "RitType: ${ecpmInfo.ritType}, "
        ecpm += "AbTestId: ${ecpmInfo.abTestId}, "
        ecpm += "ScenarioId: ${ecpmInfo.scenarioId}, "
        ecpm += "SegmentId: ${ecpmInfo.segmentId}, "
        ecpm += "Channel: ${ecpmInfo.channel}, "
        ecpm += "SubChannel: ${ecpmInfo.subChannel}, "
        ecpm += "customData: ${ecpmInfo.customData}"
        ALog.dToFile(tag, "EcpmInfo: $ecpm")
    }

}
