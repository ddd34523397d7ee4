/*
 * Default methods, mixed into ad loaders, that send ad analytics events through EventReport. Each
 * report call sends three pairs: the ad type, the mediation platform (TopOn or GroMore) and the ad
 * network name that a getAdPlatform overload derives from the SDK's info object. View time
 * tracking is split in two: reportAdViewTrackStart opens AD_TYPE_VIEW with no parameters, and the
 * matching TrackEnd method closes it with the parameters, so the start call has to come before the
 * end call.
 */
package com.renvivo.app.app.ad.interfaces

import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.anythink.core.api.ATAdInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

interface ReportInterface {

    /**
     * 获取广告平台
     */
    fun getAdPlatform(atAdInfo: ATAdInfo?): String {
        // Prefers networkName; the fallback lambda gives networkFirmId as text, so a null atAdInfo
        // yields "0".
        return atAdInfo?.networkName.ifNullOrEmpty { (atAdInfo?.networkFirmId ?: 0).toString() }
    }

    fun getAdPlatform(ecpmInfo: MediationAdEcpmInfo?):String{
        // GroMore variant: prefers customSdkName and otherwise falls back to sdkName, or to "0"
        // when ecpmInfo is null.
        return ecpmInfo?.customSdkName.ifNullOrEmpty { (ecpmInfo?.sdkName ?: 0).toString() }
    }

    /**
     * 广告浏览时上报
     */
    fun reportAdViewTrackStart(){
        // Carries no attributes; the ad type and platforms are attached only when the TrackEnd
        // methods close this timing.
        EventReport.AD_TYPE_VIEW.trackStart()
    }

    /**
     * 聚合平台: Topon
     * 广告点击上报
     */
    fun reportToponAdClicked(adType: Int, atAdInfo: ATAdInfo?) {
        // The keys "AD_type", "Mediation_Platform" and "AD_platform" are shared by every report
        // method here, so the event payloads stay uniform.
        EventReport.AD_TYPE_CLICK.report(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.TOPON.platform,
                "AD_platform" to getAdPlatform(atAdInfo)
            )
        )
    }

    /**
     * 聚合平台: Topon
     * 广告关闭上报
     */
    fun reportToponAdClosed(adType: Int, atAdInfo: ATAdInfo?) {
        EventReport.AD_XTYPE_CLOSE.report(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.TOPON.platform,
                "AD_platform" to getAdPlatform(atAdInfo)
            )
        )
    }

    /**
     * 聚合平台: Topon
     * 广告浏览上报
     */
    fun reportToponAdView(adType: Int, atAdInfo: ATAdInfo?) {
        EventReport.AD_TYPE_VIEW.report(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.TOPON.platform,
                "AD_platform" to getAdPlatform(atAdInfo)
            )
        )
    }

    /**
     * 聚合平台: Topon
     * 广告浏览结束上报
     */
    fun reportToponAdViewTrackEnd(adType: Int, atAdInfo: ATAdInfo?) {
        // Closes the timing opened by reportAdViewTrackStart; without that earlier start call
        // there is no duration to end.
        EventReport.AD_TYPE_VIEW.trackEnd(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.TOPON.platform,
                "AD_platform" to getAdPlatform(atAdInfo)
            )
        )
    }

    /**
     * 聚合平台: gromore
     * 广告点击上报
     */
    fun reportGromoreAdClicked(adType: Int, ecpmInfo: MediationAdEcpmInfo?) {
        // GroMore methods mirror the TopOn ones, differing only in the platform constant and the
        // ecpm-based network name.
        EventReport.AD_TYPE_CLICK.report(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.GROMORE.platform,
                "AD_platform" to getAdPlatform(ecpmInfo)
            )
        )
    }

    /**
     * 聚合平台: gromore
     * 广告关闭上报
     */
    fun reportGromoreAdClosed(adType: Int, ecpmInfo: MediationAdEcpmInfo?) {
        EventReport.AD_XTYPE_CLOSE.report(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.GROMORE.platform,
                "AD_platform" to getAdPlatform(ecpmInfo)
            )
        )
    }

    /**
     * 聚合平台: gromore
     * 广告浏览上报
     */
    fun reportGromoreAdView(adType: Int, ecpmInfo: MediationAdEcpmInfo?) {
        EventReport.AD_TYPE_VIEW.report(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.GROMORE.platform,
                "AD_platform" to getAdPlatform(ecpmInfo)
            )
        )
    }

    /**
     * 聚合平台: gromore
     * 广告浏览结束上报
     */
    fun reportGromoreAdViewTrackEnd(adType: Int, ecpmInfo: MediationAdEcpmInfo?) {
        EventReport.AD_TYPE_VIEW.trackEnd(
            *arrayOf(
                "AD_type" to adType,
                "Mediation_Platform" to AdPlatform.GROMORE.platform,
                "AD_platform" to getAdPlatform(ecpmInfo)
            )
        )
    }
}
