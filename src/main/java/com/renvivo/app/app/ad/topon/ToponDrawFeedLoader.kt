/*
 * Loads a native feed ad through the ATNative SDK and turns it into a view handed to the owner
 * through mAdCallback. request builds an ATNative for mSpaceId whose load listener calls show as
 * soon as the ad arrives. show pulls the ad with a scenario config and wraps it in an
 * ATNativeAdView, which it passes to onAdLoaded before filling it. It then wires event and close
 * listeners and renders either the SDK template or one of three self-render layouts chosen by
 * mRenderType; each bind helper fills its layout from the ad material and records the views on the
 * ATNativePrepareInfo that prepare receives last. mAtNative is the shared state: request and
 * preloadAds replace it, isReady and show read it, release clears it, and renderDrawAd renders an
 * already obtained NativeAd into a caller's container.
 */
package com.renvivo.app.app.ad.topon

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.renvivo.app.R
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseDrawFeedLoader
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenWidth
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeDislikeListener
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

import java.util.ArrayList
import java.util.HashMap

class ToponDrawFeedLoader : BaseDrawFeedLoader() {

    /**
     * Log tag used by every ALog call in this class, including those made from the SDK listeners
     * and from renderDrawAd.
     */
    private val tag = "ToponDrawFeedLoader-AdUtils"

    /**
     * Current loader. request and preloadAds each overwrite it, so isReady and show act on
     * whichever loader was created last. After release sets it to null, isReady returns false and
     * show returns before rendering anything.
     */
    private var mAtNative: ATNative? = null

    /**
     * The loader is created only while the activity reference still resolves; if it does not,
     * nothing is requested and no callback fires. A load failure goes to onAdFailedLoad, and
     * success calls show straight from the listener. An exception thrown while building or
     * requesting is only logged, so mAdCallback hears nothing in that case.
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")

        // 默认屏幕宽度
        val width = if(mAdWidth>0) mAdWidth else ScreenUtils.getScreenWidth()
        // 默认不限制高度
        val adViewHeight = 0

        ALog.dToFile(tag, "request. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
        try {
            mRefActivity?.get()?.let {
                // The listener calls show and mAdCallback directly, so a loaded ad is displayed
                // without any further call from the owner.
                mAtNative = ATNative(it, mSpaceId, object : ATNativeNetworkListener {
                    override fun onNativeAdLoaded() {
                        ALog.dToFile(tag, "onNativeAdLoaded")
                        show()
                    }
                    override fun onNativeAdLoadFail(p0: AdError?) {
                        ALog.eToFile(tag, "onNativeAdLoadFail mSpaceId: $mSpaceId,  mSceneId: $mSceneId,  error: $p0")
                        mAdCallback?.onAdFailedLoad()
                    }
                })
                // Local extras are set before makeAdRequest so that the request carries these
                // sizes; preloadAds builds the same four keys with the same values.
                val localExtra: MutableMap<String, Any> = HashMap()
                localExtra["key_width"] = width // 可选
                localExtra["key_height"] = adViewHeight // 可选
                localExtra["tt_image_height"] = 0 // 穿山甲自渲染广告图片高度
                localExtra["gdtad_height"] = -2
                mAtNative?.setLocalExtra(localExtra)
                mAtNative?.makeAdRequest()

                ALog.dToFile(tag, "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        // An explicit mSceneId wins. Only when it is empty is a scene looked up from mPosition
        // through AdUtils, and the same id is used both to fetch the ad and to enter the scenario.
        val scenarioId = if (mSceneId.isEmpty()) AdUtils.getSceneIdForPosition(mPosition) else mSceneId
        val config = ATShowConfig.Builder().scenarioId(scenarioId).build()
        val activity = mRefActivity?.get()
        // getNativeAd is called only when isReady reports a ready ad, so a loader that is not
        // ready yields null here and nothing is pulled.
        val nativeAd= if (isReady()) mAtNative?.getNativeAd(config) else null
        val isValid = nativeAd != null && nativeAd.isValid
        ALog.dToFile(tag, "show. isValid: $isValid, mSpaceId: $mSpaceId, mPosition: $mPosition, scenarioId: $scenarioId, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")

        // The material is logged for any non-null ad, even one that then fails the validity check
        // below.
        nativeAd?.let { ad ->
            val adMaterial = ad.adMaterial
            if (adMaterial != null) {
                ALog.dToFile(
                    tag,
                    "adMaterial title: " + adMaterial.title +
                            ", descriptionText: " + adMaterial.descriptionText +
                            ", adFrom: " + adMaterial.adFrom +
                            ", adChoiceIconUrl: " + adMaterial.adChoiceIconUrl +
                            ", adType: " + adMaterial.adType +
                            ", advertiserName: " + adMaterial.advertiserName +
                            ", mainImageUrl: " + adMaterial.mainImageUrl +
                            ", mainImageWidth: " + adMaterial.mainImageWidth +
                            ", mainImageHeight: " + adMaterial.mainImageHeight +
                            ", nativeExpressWidth: " + adMaterial.nativeExpressWidth +
                            ", nativeExpressHeight: " + adMaterial.nativeExpressHeight +
                            ", videoUrl: " + adMaterial.videoUrl +
                            ", videoWidth: " + adMaterial.videoWidth +
                            ", videoHeight: " + adMaterial.videoHeight +
                            ", videoDuration: " + adMaterial.videoDuration +
                            ", callToActionText: " + adMaterial.callToActionText +
                            ", domain: " + adMaterial.domain +
                            ", warning: " + adMaterial.warning +
                            ", appPrice: " + adMaterial.appPrice
                )
            }
        }

        // Returns without any callback when the activity is gone, no ad was obtained, or the ad is
        // invalid. In those cases mAdCallback receives neither onAdLoaded nor onAdFailedLoad from
        // this method.
        if (activity == null || nativeAd == null || !nativeAd.isValid ) {
            return
        }

        ATNative.entryAdScenario(mSpaceId, scenarioId)
        val nativeAdWidth: Int
        // Padding is subtracted from the container width for the vertical and default layouts. For
        // example, 10 dp at density 3 is 30 px, so a 1080 px container gives those layouts 1050
        // px.
        val padding = SizeUtils.dp2px(10f)
        nativeAdWidth = if (mAdWidth > 0) mAdWidth else getScreenWidth()

        val adLayout = ATNativeAdView(activity)
        // The container takes the chosen width and fills its parent's height. removeAllViews
        // leaves it empty before any rendering.
        adLayout.layoutParams = FrameLayout.LayoutParams(nativeAdWidth, FrameLayout.LayoutParams.MATCH_PARENT)
        adLayout.removeAllViews()

        val views = mutableListOf<View>()
        views.add(adLayout)
        // The empty container reaches the owner before its content is rendered, so the owner can
        // attach it while the rest of show fills it in.
        mAdCallback?.onAdLoaded(views)

        // An impression notifies the owner, reports it, and then calls preloadAds for the same
        // position, which replaces mAtNative with a fresh loader for the next ad.
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onAdImpressed:$atAdInfo")
                mAdCallback?.onAdShowed(nativeAd)
                reportToponAdView(mPosition, atAdInfo)
                preloadAds(mPosition)
            }

            override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onAdClicked:$atAdInfo")
                mAdCallback?.onAdClicked()
                reportToponAdClicked(mPosition, atAdInfo)
            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoStart")
            }

            override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {

            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoEnd")
            }
        })
        // A close click passes the ad view to onAdClosed so the owner can remove it, then reports
        // the close.
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onAdCloseButtonClick")
                mAdCallback?.onAdClosed(view)
                reportToponAdClosed(mPosition, atAdInfo)
            }
        })
        // Starts as a plain ATNativePrepareInfo, which template rendering keeps. Every self-render
        // branch swaps in an ATNativePrepareExInfo, so the creative click lists set by the bind
        // helpers take effect.
        var nativePrepareInfo = ATNativePrepareInfo()
        if (nativeAd.isNativeExpress) { // 模板渲染
            ALog.dToFile(tag, "render 模板feed流广告")
            // Template ads are drawn by the SDK into the container, with no custom layout.
            nativeAd.renderAdContainer(adLayout, null)
        } else { // 自渲染
            ALog.dToFile(tag, "render 自渲染广告")
            // mRenderType 1 selects the draw layout, 2 the vertical layout, and any other value
            // the default layout.
            when (mRenderType) {
                1 -> { // Draw广告
                    nativePrepareInfo = ATNativePrepareExInfo()
                    val selfRenderView = LayoutInflater.from(activity)
                        .inflate(R.layout.native_draw_ad_item, null)
                    bindDrawAdSelfRenderView(nativeAd.adMaterial, selfRenderView, nativePrepareInfo)
                    nativeAd.renderAdContainer(adLayout, selfRenderView)
                }
                2 -> { // 竖版
                    nativePrepareInfo = ATNativePrepareExInfo()
                    val selfRenderView = LayoutInflater.from(activity)
                        .inflate(R.layout.native_ad_item_vertical, null)
                    // The vertical and default helpers receive the padded width and WRAP_CONTENT
                    // as the height, which they use only to size the media views.
                    bindSelfVerticalRenderView(activity, nativeAd.adMaterial, selfRenderView, nativePrepareInfo, nativeAdWidth - padding, FrameLayout.LayoutParams.WRAP_CONTENT)
                    nativeAd.renderAdContainer(adLayout, selfRenderView)
                }
                else -> {
                    nativePrepareInfo = ATNativePrepareExInfo()
                    val selfRenderView = LayoutInflater.from(activity)
                        .inflate(R.layout.native_ad_item, null)
                    bindSelfRenderView(activity, nativeAd.adMaterial, selfRenderView, nativePrepareInfo, nativeAdWidth - padding, FrameLayout.LayoutParams.WRAP_CONTENT)
                    nativeAd.renderAdContainer(adLayout, selfRenderView)
                }
            }
        }
        // prepare runs after rendering in every branch. It receives the info the bind helper
        // filled, or the untouched plain info for template ads.
        nativeAd.prepare(adLayout, nativePrepareInfo)
    }

    /**
     * Builds a loader for the space AdUtils maps to position, which may differ from mSpaceId,
     * using the same local extras as request. It passes no listener, so the load triggers neither
     * show nor any callback. Because it overwrites mAtNative, later isReady and show calls use
     * this preloaded loader. Failures are only logged.
     */
    override fun preloadAds(position: Int) {
        try {
            val tempSpaceId = AdUtils.getSpaceIdForPosition(position)
            // 默认屏幕宽度
            val width = if(mAdWidth>0) mAdWidth else getScreenWidth()
            // 默认不限制高度
            val adViewHeight = 0


            ALog.dToFile(tag, "preloadAds. spaceId: $tempSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
            // A null listener means nothing is notified when this request succeeds or fails.
            mAtNative = ATNative(mRefActivity?.get(), tempSpaceId, null)
            val localExtra: MutableMap<String, Any> = HashMap()
            localExtra["key_width"] = width // 可选
            localExtra["key_height"] = adViewHeight // 可选
            localExtra["tt_image_height"] = 0 // 穿山甲自渲染广告图片高度
            localExtra["gdtad_height"] = -2
            mAtNative?.setLocalExtra(localExtra)
            mAtNative?.makeAdRequest()

            ALog.dToFile(tag, "load ad. spaceId: $tempSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, width: $width, adViewHeight: $adViewHeight, mAdWidth: $mAdWidth")
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * Returns false when there is no loader or checkAdStatus gives null; otherwise it returns the
     * status's own ready flag.
     */
    override fun isReady(): Boolean {
        var isReady = false
        mAtNative?.let {
            val adStatusInfo = it.checkAdStatus()
            isReady = adStatusInfo!=null && adStatusInfo.isReady
        }
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    /**
     * Detaches the loader's listeners and drops it. An ad view already handed to the owner is left
     * as it is.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mAtNative?.setAdListener(null)
        mAtNative?.setAdSourceStatusListener(null)
        mAtNative = null
    }

    /**
     * Fills the default layout. Each slot takes its content from the material and is recorded both
     * on nativePrepareInfo and in clickViews. height sizes the SDK media view and the video, while
     * width is used only by the main image fallback.
     */
    private fun bindSelfRenderView(
        context: Context,
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo,
        width: Int,
        height:Int
    ) {
        val tvContent: TextView = selfRenderView.findViewById(R.id.tv_content)
        val titleTextView: TextView = selfRenderView.findViewById(R.id.native_ad_title)
        val textView: TextView = selfRenderView.findViewById(R.id.native_ad_desc)
        val ctaTextView: TextView = selfRenderView.findViewById(R.id.native_ad_install_btn)
        val adSourceTextView: TextView = selfRenderView.findViewById(R.id.native_ad_from)
        val adChoiceIconContainer: FrameLayout = selfRenderView.findViewById(R.id.native_ad_image)
        val adMediaGroup: FrameLayout = selfRenderView.findViewById(R.id.native_ad_content_image_area)
        val adChoiceIconView: ATNativeImageView = selfRenderView.findViewById(R.id.native_ad_logo)
        val adCloseImageView = selfRenderView.findViewById<View>(R.id.native_ad_close)

        // Collects every view the user may tap; it is assigned to clickViewList at the end.
        val clickViews: MutableList<View> = ArrayList() // 所有可点击的view

        val title = adMaterial.title
        val desc = adMaterial.descriptionText
        val adIconView = adMaterial.adIconView
        val iconImageUrl = adMaterial.iconImageUrl
        val callToAction = adMaterial.callToActionText
        val adMediaView = adMaterial.getAdMediaView(adMediaGroup)
        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adSource = adMaterial.adFrom
        val adLogoView = adMaterial.adLogoView
        // 当使用默认布局时配置NativePrepareInfo

        titleTextView.text = title
        nativePrepareInfo.titleView = titleTextView
        clickViews.add(titleTextView)

        contentTextView@
        run {
            // The description is shown twice, in tv_content and native_ad_desc. Only
            // native_ad_desc is registered as descView, but both views are clickable.
            tvContent.text = desc
            textView.text = desc
            nativePrepareInfo.descView = textView
            clickViews.add(tvContent)
            clickViews.add(textView)
        }

        // A non-empty CTA text gets a fixed prefix. An empty one hides the button, yet it is still
        // registered as ctaView and stays in the click list.
        if (!TextUtils.isEmpty(callToAction)) {
            ctaTextView.text = "立即" + callToAction
        } else {
            ctaTextView.visibility = View.GONE
        }
        nativePrepareInfo.ctaView = ctaTextView
        clickViews.add(ctaTextView)

        val iconImageView = ATNativeImageView(context)
        // Without an SDK icon view, a new image view loads iconImageUrl. In either case the icon
        // is placed in the native_ad_image container and made clickable.
        if (adIconView == null) { // 如果adIconView为空，使用默认adIconView,需要加载相应图片资源
            adChoiceIconContainer.addView(iconImageView)
            iconImageView.setImage(iconImageUrl)
            nativePrepareInfo.iconView = iconImageView
            clickViews.add(iconImageView)
        } else {
            adChoiceIconContainer.addView(adIconView)
            nativePrepareInfo.iconView = adIconView
            clickViews.add(adIconView)
        }


        adMediaGroupBlock@
        run {
            // Media precedence is the SDK media view first, then a video URL played in a
            // VideoView, then the main image.
            if (adMediaView != null) { // 优先从AdMediaView视频或大图
                // The media view is detached from any earlier parent first, because Android's
                // addView throws if the child already has a parent.
                if (adMediaView.parent != null) {
                    (adMediaView.parent as ViewGroup).removeView(adMediaView)
                }
                val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                lp.gravity = Gravity.CENTER
                adMediaView.layoutParams = lp
                adMediaGroup.addView(adMediaView, lp)
                clickViews.add(adMediaView)
            } else {
                if (!TextUtils.isEmpty(adMaterial.videoUrl)) { // 视频
                    val videoUrl = adMaterial.videoUrl
                    // 初始化播放器
                    val videoView = initializePlayer(context, videoUrl)

                    val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                    lp.gravity = Gravity.CENTER
                    videoView.layoutParams = lp
                    adMediaGroup.addView(videoView, lp)
                    clickViews.add(videoView)
                } else { // 大图
                    val mainImageView = ATNativeImageView(context)
                    mainImageView.setImage(adMaterial.mainImageUrl) // 可以直接设置图片或者通过路径地址设置

                    // FIT_CENTER keeps the image's aspect ratio inside the width by height box.
                    mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER)

                    val layoutParams = FrameLayout.LayoutParams(width, height).apply {
                    }
                    mainImageView.layoutParams = layoutParams
                    adMediaGroup.addView(mainImageView, layoutParams)
                    nativePrepareInfo.mainImageView = mainImageView
                    clickViews.add(mainImageView)
                }
            }
        }

        // 如果广告来源为空，使用自定义文本（一些渠道和一些类型的广告无广告来源信息）
        if (TextUtils.isEmpty(adSource)) {
            adSourceTextView.text = "广告"
        } else {
            adSourceTextView.text = adSource
        }
        // The source label is always shown, falling back to fixed text when the material has no
        // source.
        adSourceTextView.visibility = View.VISIBLE
        nativePrepareInfo.adFromView = adSourceTextView

        // 以ChoiceIcon为例添加到选择关闭位置
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            // A choice icon URL takes priority. Only without one is the SDK logo view added to
            // native_ad_logo_container, and only if the layout contains that container.
            adChoiceIconView.setImage(adChoiceIconUrl)
            adChoiceIconView.visibility = View.VISIBLE
            nativePrepareInfo.adLogoView = adChoiceIconView
        } else {
            if (adLogoView != null) {
                val iconContainer = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
                if (iconContainer != null) {
                    iconContainer.visibility = View.VISIBLE
                    iconContainer.addView(adLogoView)
                    nativePrepareInfo.adLogoView = adLogoView
                }
            }
        }

        // ChoiceView位于右下角
        val closeButtonParams = FrameLayout.LayoutParams(
            getDp( 40), getDp( 10)
        )
        // The choice view area is 40 dp by 10 dp. Gravity.END places it at the trailing edge,
        // which is the right side in left-to-right layouts.
        closeButtonParams.gravity = Gravity.BOTTOM or Gravity.END
        nativePrepareInfo.choiceViewLayoutParams = closeButtonParams
        // native_ad_close is handed over as the close view and is not in the click list.
        nativePrepareInfo.closeView = adCloseImageView


        // 可点击区域
        nativePrepareInfo.clickViewList = clickViews
        // 创意点击区域
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            // Only the CTA is registered as a creative click view. show always passes an
            // ATNativePrepareExInfo, so this branch runs on every call from there.
            val creativeClickviews: MutableList<View> = ArrayList()
            creativeClickviews.add(ctaTextView)
            (nativePrepareInfo as ATNativePrepareExInfo).creativeClickViewList = creativeClickviews
        }
    }

    /**
     * Binds the vertical layout in the same order as bindSelfRenderView. tvBtn serves as the CTA
     * and as the only creative click view, and layoutBottom is clickable as well. Title and
     * description are read but not placed in any view. The main image is stretched to fill its box
     * instead of being fitted.
     */
    private fun bindSelfVerticalRenderView(
        context: Context,
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo,
        width: Int,
        height:Int
    ) {
        val layoutBottom: View = selfRenderView.findViewById(R.id.layoutBottom)
        val adSourceTextView: TextView = selfRenderView.findViewById(R.id.native_ad_from)
        val adMediaGroup: FrameLayout = selfRenderView.findViewById(R.id.native_ad_content_image_area)
        val adChoiceIconView: ATNativeImageView = selfRenderView.findViewById(R.id.native_ad_logo)
        val adCloseImageView = selfRenderView.findViewById<View>(R.id.native_ad_close)

        val clickView = selfRenderView.findViewById<View>(R.id.tvBtn)
        val clickViews: MutableList<View> = ArrayList() // 所有可点击的view

        val title = adMaterial.title
        val desc = adMaterial.descriptionText
        val adIconView = adMaterial.adIconView
        val iconImageUrl = adMaterial.iconImageUrl
        val callToAction = adMaterial.callToActionText
        val adMediaView = adMaterial.getAdMediaView(adMediaGroup)
        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adSource = adMaterial.adFrom
        val adLogoView = adMaterial.adLogoView
        // 当使用默认布局时配置NativePrepareInfo

        nativePrepareInfo.ctaView = clickView // 设置CTA按钮
        clickViews.add(clickView)
        clickViews.add(layoutBottom)

        val iconImageView = ATNativeImageView(context)
        // The icon view, whether the new one or the SDK one, is registered on nativePrepareInfo
        // and in clickViews.
        if (adIconView == null) { // 如果adIconView为空，使用默认adIconView,需要加载相应图片资源
            iconImageView.setImage(iconImageUrl)
            nativePrepareInfo.iconView = iconImageView
            clickViews.add(iconImageView)
        } else {
            nativePrepareInfo.iconView = adIconView
            clickViews.add(adIconView)
        }


        adMediaGroupBlock@
        run {
            if (adMediaView != null) { // 优先从AdMediaView视频或大图
                if (adMediaView.parent != null) {
                    (adMediaView.parent as ViewGroup).removeView(adMediaView)
                }
                val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                lp.gravity = Gravity.CENTER
                adMediaView.layoutParams = lp
                adMediaGroup.addView(adMediaView, lp)
                clickViews.add(adMediaView)
            } else {
                if (!TextUtils.isEmpty(adMaterial.videoUrl)) { // 视频
                    val videoUrl = adMaterial.videoUrl
                    // 初始化播放器
                    val videoView = initializePlayer(context, videoUrl)

                    val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
                    lp.gravity = Gravity.CENTER
                    videoView.layoutParams = lp
                    adMediaGroup.addView(videoView, lp)
                    clickViews.add(videoView)
                } else { // 大图
                    val mainImageView = ATNativeImageView(context)
                    mainImageView.setImage(adMaterial.mainImageUrl) // 可以直接设置图片或者通过路径地址设置

                    // FIT_XY stretches the image to the full width by height box, ignoring its
                    // aspect ratio.
                    mainImageView.setScaleType(ImageView.ScaleType.FIT_XY)
                    mainImageView.setAdjustViewBounds(true)

                    val layoutParams = FrameLayout.LayoutParams(width, height).apply {
                    }
                    mainImageView.layoutParams = layoutParams
                    // addView without a params argument uses the layout params set on the view
                    // just before.
                    adMediaGroup.addView(mainImageView)
                    nativePrepareInfo.mainImageView = mainImageView
                    clickViews.add(mainImageView)
                }
            }
        }

        // 如果广告来源为空，使用自定义文本（一些渠道和一些类型的广告无广告来源信息）
        if (TextUtils.isEmpty(adSource)) {
            adSourceTextView.text = "广告"
        } else {
            adSourceTextView.text = adSource
        }
        adSourceTextView.visibility = View.VISIBLE
        nativePrepareInfo.adFromView = adSourceTextView

        // 以ChoiceIcon为例添加到选择关闭位置
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            adChoiceIconView.setImage(adChoiceIconUrl)
            adChoiceIconView.setAdjustViewBounds(true)
            adChoiceIconView.visibility = View.VISIBLE
            nativePrepareInfo.adLogoView = adChoiceIconView
        } else {
            if (adLogoView != null) {
                val iconContainer = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
                if (iconContainer != null) {
                    iconContainer.visibility = View.VISIBLE
                    iconContainer.addView(adLogoView)
                    nativePrepareInfo.adLogoView = adLogoView
                }
            }
        }

        // ChoiceView位于右下角
        val closeButtonParams = FrameLayout.LayoutParams(
            getDp( 40), getDp( 10)
        )
        closeButtonParams.gravity = Gravity.BOTTOM or Gravity.END
        nativePrepareInfo.choiceViewLayoutParams = closeButtonParams
        nativePrepareInfo.closeView = adCloseImageView


        // 可点击区域
        nativePrepareInfo.clickViewList = clickViews
        // 创意点击区域
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            val creativeClickviews: MutableList<View> = ArrayList()
            // tvBtn is the only creative click view in this layout.
            creativeClickviews.add(clickView)
            (nativePrepareInfo as ATNativePrepareExInfo).creativeClickViewList = creativeClickviews
        }
    }

    /**
     * Creates a VideoView for url and calls start at once, before the view is attached to any
     * container. The prepared listener does nothing.
     */
    private fun initializePlayer(context: Context, url: String): View {
        val videoView = VideoView(context).apply{
            setVideoURI(Uri.parse(url))
            setOnPreparedListener{

            }
            start()
        }
        return videoView
    }

    // 处理单个广告对象
    private fun bindDrawAdSelfRenderView(
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo
    ) {
        // Fills the draw layout, used by show for mRenderType 1 and by renderDrawAd. Unlike the
        // other helpers, it hides each text view whose material field is empty. It registers no
        // CTA, title, description or close view on nativePrepareInfo, only the logo, source and
        // main image. The media view is not clickable, and the creative click list ends up empty.
        val mainImageArea = selfRenderView.findViewById<FrameLayout>(R.id.native_draw_main_image_area)
        val iconView = selfRenderView.findViewById<ATNativeImageView>(R.id.icon_view)
        val titleTextView: TextView = selfRenderView.findViewById(R.id.tv_title)
        val descTextView: TextView = selfRenderView.findViewById(R.id.tv_desc)
        val ctaTextView: Button = selfRenderView.findViewById(R.id.button_creative)
        val adChoiceIconView: ATNativeImageView = selfRenderView.findViewById(R.id.native_ad_logo)
        val adSourceTextView: TextView = selfRenderView.findViewById(R.id.native_ad_from)
        val bottomLayout: ViewGroup = selfRenderView.findViewById(R.id.bottomLayout)
        val nativeDrawAdView = selfRenderView.findViewById<ViewGroup>(R.id.native_draw_ad_view)

        // 清理面板
        mainImageArea.removeAllViews()

        val clickViews: MutableList<View> = ArrayList()
        // The SDK media view is requested for mainImageArea after that area has been cleared.
        val adMediaView = adMaterial.getAdMediaView(mainImageArea)
        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adLogoView = adMaterial.adLogoView
        val adSource = adMaterial.adFrom

        // Icon渲染
        if (!TextUtils.isEmpty(adMaterial.iconImageUrl)) {
            iconView.setImage(adMaterial.iconImageUrl)
        } else {
            // With no icon URL, the icon bitmap is cleared rather than left with the layout's
            // default image.
            iconView.setImageBitmap(null)
        }

        // 原生广告标题填充
        if (!TextUtils.isEmpty(adMaterial.title)) {
            titleTextView.text = adMaterial.title
            titleTextView.visibility = View.VISIBLE
        } else {
            titleTextView.visibility = View.GONE
        }
        // 原生广告描述填充
        if (!TextUtils.isEmpty(adMaterial.descriptionText)) {
            descTextView.text = adMaterial.descriptionText
            descTextView.visibility = View.VISIBLE
        } else {
            descTextView.visibility = View.GONE
        }

        // CTA按钮填充
        if (!TextUtils.isEmpty(adMaterial.callToActionText)) {
            ctaTextView.text = adMaterial.callToActionText
            ctaTextView.visibility = View.VISIBLE
        } else {
            ctaTextView.visibility = View.GONE
        }

        // Title, description and CTA are clickable even when hidden because their text is empty.
        clickViews.add(titleTextView)
        clickViews.add(descTextView)
        clickViews.add(ctaTextView)

        // 底部区域也响应点击
        clickViews.add(bottomLayout)


        // A single MATCH_PARENT params object serves whichever media view is added.
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 视频或大图展示
        adMediaBlock@
        run {
            // The SDK media view is added but not put in clickViews. Only the main image fallback
            // is registered, as mainImageView.
            if (adMediaView != null) { // 优先展示 adMediaView，为空时展示大图
                if (adMediaView.parent != null) {
                    (adMediaView.parent as ViewGroup).removeView(adMediaView)
                }
                lp.gravity = Gravity.CENTER
                adMediaView.layoutParams = lp
                mainImageArea.addView(adMediaView, lp)
            } else if (!TextUtils.isEmpty(adMaterial.mainImageUrl)) {
                val mainImageView = ATNativeImageView(selfRenderView.context)
                mainImageView.setImage(adMaterial.mainImageUrl) // 可以直接设置图片或者通过路径地址设置

                nativePrepareInfo.mainImageView = mainImageView
                mainImageArea.addView(mainImageView, lp)
                mainImageArea.visibility = View.VISIBLE
            } else {
                // With neither a media view nor an image URL, the area is emptied and collapsed
                // with GONE.
                mainImageArea.removeAllViews()
                mainImageArea.visibility = View.GONE
            }
        }

        // Logo渲染，提示用户该条推广为广告
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            adChoiceIconView.setImage(adChoiceIconUrl)
            adChoiceIconView.setVisibility(View.VISIBLE)
            nativePrepareInfo.adLogoView = adChoiceIconView

            // 广告来源渲染，如果广告来源为空，使用自定义文本
            if (TextUtils.isEmpty(adSource)) {
                adSourceTextView.text = "广告"
            } else {
                adSourceTextView.text = adSource
            }
            adSourceTextView.visibility = View.VISIBLE
            nativePrepareInfo.adFromView = adSourceTextView
        } else {
            if (adLogoView != null) {
                val iconContainer = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
                if (iconContainer != null) {
                    iconContainer.visibility = View.VISIBLE
                    iconContainer.addView(adLogoView)
                    nativePrepareInfo.adLogoView = adLogoView
                }
            }
        }

        // 可点击区域配置
        nativePrepareInfo.clickViewList = clickViews
        // 创意点击区域（为空）
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            val creativeClickViews: MutableList<View> = ArrayList()
            // An empty creative click list is set explicitly, so no view is treated as a creative
            // click target.
            nativePrepareInfo.creativeClickViewList = creativeClickViews
        }
    }

    // 将广告渲染到指定布局中
    fun renderDrawAd(nativeAd:NativeAd,adLayout: ViewGroup, mSpaceId :String , mSceneId : String, onAdImpressed: () -> Unit)
    {
        /**entry scenario*/
        ATNative.entryAdScenario(mSpaceId, mSceneId)

        /**Ad container view*/
        val atNativeAdView = ATNativeAdView(adLayout.context)
        // Renders a NativeAd obtained elsewhere into the caller's adLayout. Its mSpaceId and
        // mSceneId parameters shadow the inherited fields, so the scenario entered comes from the
        // arguments. Only impressions reach the caller, through onAdImpressed; clicks and closes
        // are only logged, and nothing is reported or preloaded. Self-rendered ads always use the
        // draw layout, whatever mRenderType holds.
        atNativeAdView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )

        // Clears the caller's container so the new ATNativeAdView becomes its only child.
        adLayout.removeAllViews()
        adLayout.addView(atNativeAdView)

        /**Add callback after ad is displayed/clicked*/
        nativeAd.setNativeEventListener(object : ATNativeEventListener {
            override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onAdImpressed:$atAdInfo")
                onAdImpressed.invoke()
            }

            override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onAdClicked:$atAdInfo")
            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoStart")
            }

            override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {

            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoEnd")
            }
        })

        /**Ad close callback*/
        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo) {
                ALog.dToFile(tag, "onAdCloseButtonClick")
            }
        })

        // Same split as in show: template ads keep the plain info, and self-rendered ads get an
        // ATNativePrepareExInfo filled by bindDrawAdSelfRenderView.
        var nativePrepareInfo = ATNativePrepareInfo()
        if (nativeAd.isNativeExpress) { //from template rendering
            nativeAd.renderAdContainer(atNativeAdView, null)
        } else { //from selfrendering
            //custom layout
            nativePrepareInfo = ATNativePrepareExInfo()
            val selfRenderView: View = LayoutInflater.from(adLayout.context)
                .inflate(R.layout.native_draw_ad_item, null)
            val adMaterial: ATNativeMaterial = nativeAd.adMaterial
            bindDrawAdSelfRenderView(adMaterial, selfRenderView, nativePrepareInfo)
            nativeAd.renderAdContainer(atNativeAdView, selfRenderView)
        }
        // prepare runs last, after the container has been rendered, with the info matching the
        // branch taken.
        nativeAd.prepare(atNativeAdView, nativePrepareInfo)
    }
}
