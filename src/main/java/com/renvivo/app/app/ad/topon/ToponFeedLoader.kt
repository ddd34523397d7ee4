/*
 * Loads, renders and tracks native feed ads through the ATNative SDK, using state held by
 * BaseFeedLoader: space id, scene id, position, width, render type, activity reference and
 * callback. request() builds an ATNative for mSpaceId and starts a load, and a successful load
 * calls show(). show() takes a ready ad, hands an empty ATNativeAdView container to the callback,
 * and fills it with either the SDK's template rendering or one of three inflated self-render
 * layouts chosen by mRenderType, then calls prepare last. The bind methods fill a layout from the
 * ad material and record its views in the prepare info that prepare registers. An impression calls
 * preloadAds, which replaces mAtNative so the next show() can find a ready ad.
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
import com.renvivo.app.app.ad.base.BaseFeedLoader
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

class ToponFeedLoader : BaseFeedLoader() {

    private val tag = "ToponFeedLoader-AdUtils"
    /**
     * The one loader this instance uses. request() and preloadAds() each replace it, isReady() and
     * show() read whichever was set last, and release() clears it.
     */
    private var mAtNative: ATNative? = null

    /**
     * Starts a load for mSpaceId with a listener that either renders the result or reports the
     * failure to the host.
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")
        // Width falls back to the full screen width whenever mAdWidth is zero or negative. For
        // example, mAdWidth 0 on a 1080 px wide screen requests 1080.
        val width: Int = if (mAdWidth > 0) {
            mAdWidth
        } else {
            ScreenUtils.getScreenWidth()
        }
        val s = mRefActivity?.get()?.javaClass?.simpleName
        ALog.dToFile(
            tag,
            "request. mSpaceId: $mSpaceId, mPosition: $mPosition, " +
                    "mRefActivity: $s, width: $width, adViewHeight: 0, mAdWidth: $mAdWidth"
        )

        try {
            // If the activity reference is empty or has been collected, no loader is built, no
            // request is made and no callback fires.
            mRefActivity?.get()?.let {
                mAtNative = ATNative(
                    it,
                    mSpaceId,
                    object : ATNativeNetworkListener {
                        // Success goes straight to show(). show() checks isReady() again and reads
                        // the ad from whatever loader mAtNative holds at that moment.
                        override fun onNativeAdLoaded() {
                            ALog.dToFile(tag, "onNativeAdLoaded")
                            show()
                        }

                        override fun onNativeAdLoadFail(adError: AdError?) {
                            ALog.eToFile(
                                tag,
                                "onNativeAdLoadFail mSpaceId: $mSpaceId" +
                                        ", " +
                                        " mSceneId: $mSceneId, " +
                                        " error: $adError"
                            )
                            // Only load failures that the SDK reports reach onAdFailedLoad. A
                            // show() that finds no valid ad does not call it.
                            mAdCallback?.onAdFailedLoad()

                        }
                    })
                // These keys and values go to the SDK as given. Keep them in step with the
                // identical map in preloadAds.
                val map: MutableMap<String, Any> = HashMap()
                // 期望的模板宽高，放入localExtra传给各渠道
                map["key_width"] = width
                map["key_height"] = 0
                map["tt_image_height"] = 0
                map["gdtad_height"] = -2

                mAtNative?.setLocalExtra(map)
                mAtNative?.makeAdRequest()

                ALog.dToFile(
                    tag,
                    "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, " +
                            "mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, " +
                            "width: $width, adViewHeight: 0, mAdWidth: $mAdWidth"
                )
            }

        } catch (e: Exception) {
            // An exception here is only logged, so mAdCallback hears of neither success nor
            // failure.
            ALog.eToFile(tag, "load ad failed. e: $e")
        }

    }

    /**
     * Fetches the next ad for a position in the background. The space id comes from AdUtils for
     * the given position rather than from mSpaceId. The loader has no network listener, so neither
     * a finished nor a failed load calls back. It replaces mAtNative, so a later isReady() or
     * show() checks this new loader.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            // Uses getScreenWidth from the base ext package instead of ScreenUtils as request()
            // does. Either one applies only when mAdWidth is not positive.
            val width: Int = if (mAdWidth > 0) mAdWidth else getScreenWidth()
            val s = mRefActivity?.get()?.javaClass?.simpleName
            ALog.dToFile(
                tag, "preloadAds. spaceId: $spaceId, mPosition: $mPosition, "
                        + "mRefActivity: $s, width: $width, adViewHeight: 0, mAdWidth: $mAdWidth"
            )
            mRefActivity?.get()?.let {
                mAtNative = ATNative(it, spaceId, null)
                val map: MutableMap<String, Any> = HashMap()
                // 期望的模板宽高，放入localExtra传给各渠道
                map["key_width"] = width
                map["key_height"] = 0
                map["tt_image_height"] = 0
                map["gdtad_height"] = -2

                mAtNative?.setLocalExtra(map)
                mAtNative?.makeAdRequest()

                ALog.dToFile(
                    tag, "load ad. spaceId: $spaceId, mPosition: $mPosition, "
                            + "mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}, "
                            + "width: $width, adViewHeight: 0, mAdWidth: $mAdWidth"
                )
            }

        } catch (e: Exception) {
            // Errors are only logged, and the caller is not told.
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * Renders the ad that mAtNative currently holds. With no activity, no ready loader or an
     * invalid ad, it logs and returns without calling any callback.
     */
    override fun show() {
        // An empty mSceneId falls back to the scene for mPosition. The same scene is used for the
        // show config and for entryAdScenario below.
        val scene = mSceneId.ifEmpty { AdUtils.getSceneIdForPosition(mPosition) }
        val scenario = ATShowConfig.Builder()
            .scenarioId(scene)
            .build()

        val context = mRefActivity?.get()
        // getNativeAd is only asked after the SDK reports a ready ad. A null mAtNative also gives
        // null here.
        val nativeAd: NativeAd? = if (isReady()) mAtNative?.getNativeAd(scenario) else null
        ALog.dToFile(
            tag,
            "show. isValid: ${nativeAd != null && nativeAd.isValid}, mSpaceId: $mSpaceId, mPosition: $mPosition, scenarioId: $scene, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        // Logging only; it runs for any fetched ad, valid or not.
        nativeAd?.adMaterial?.apply {
            ALog.dToFile(
                tag, "adMaterial title: $title" +
                        ", descriptionText: $descriptionText" +
                        ", adFrom: $adFrom" +
                        ", adChoiceIconUrl: $adChoiceIconUrl" +
                        ", adType: $adType" +
                        ", advertiserName: $advertiserName" +
                        ", mainImageUrl: $mainImageUrl" +
                        ", mainImageWidth: $mainImageWidth" +
                        ", mainImageHeight: $mainImageHeight" +
                        ", nativeExpressWidth: $nativeExpressWidth" +
                        ", nativeExpressHeight: $nativeExpressHeight" +
                        ", videoUrl: $videoUrl" +
                        ", videoWidth: $videoWidth" +
                        ", videoHeight: $videoHeight" +
                        ", videoDuration: $videoDuration" +
                        ", callToActionText: $callToActionText" +
                        ", domain: $domain" +
                        ", warning: $warning" +
                        ", appPrice: $appPrice"
            )
        }
        if (context != null && nativeAd != null && nativeAd.isValid) {
            // Records entry into the scene for mSpaceId before the ad is built and rendered.
            ATNative.entryAdScenario(mSpaceId, scene)
            // The margin is taken off the container width to get the self-render image width. With
            // width 1080 px and a density of 3, margin is 30 px and images get 1050 px.
            val margin = SizeUtils.dp2px(10f)
            val width: Int = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
            val adView = ATNativeAdView(context)
            adView.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
            adView.removeAllViews()

            // The host receives the container before anything is rendered into it. The render and
            // prepare calls below fill this same view afterwards.
            mAdCallback?.onAdLoaded(arrayListOf(adView))
            // The render and prepare calls below read nativeAdView rather than the local adView,
            // so this assignment must come before them.
            nativeAdView = adView
            nativeAd.setNativeEventListener(object : ATNativeEventListener {
                // An impression notifies the host, reports the SDK's ad info for the position, and
                // starts preloading the next ad for the same position into mAtNative.
                override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    ALog.dToFile(tag, "onAdImpressed:$atAdInfo")
                    mAdCallback?.onAdShowed(nativeAd)
                    reportToponAdView(mPosition, atAdInfo)
                    preloadAds(mPosition)
                }

                // Clicks are forwarded to the host and reported. The video events below are only
                // logged, and progress is ignored.
                override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    ALog.dToFile(tag, "onAdClicked: $atAdInfo")
                    mAdCallback?.onAdClicked()
                    reportToponAdClicked(mPosition, atAdInfo)
                }

                override fun onAdVideoStart(view: ATNativeAdView?) {
                    ALog.dToFile(tag, "onAdVideoStart")
                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {
                    ALog.dToFile(tag, "onAdVideoEnd")
                }

                override fun onAdVideoProgress(view: ATNativeAdView?, p1: Int) {
                }
            })

            nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
                // The close button passes the SDK's ad info to onFeedViewClose in the base class.
                override fun onAdCloseButtonClick(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                    ALog.dToFile(tag, "onAdCloseButtonClick")
                    onFeedViewClose(atAdInfo)
                }
            })

            // Starts as the plain prepare info, which template ads keep. Each self-render branch
            // swaps in ATNativePrepareExInfo so the bind methods can set a creative click list.
            var prepareInfo = ATNativePrepareInfo()
            if (nativeAd.isNativeExpress) {
                ALog.dToFile(tag, "render 模板feed流广告")
                // Template ads are rendered with no layout, so prepareInfo carries no views for
                // them.
                nativeAd.renderAdContainer(nativeAdView, null)

            } else {
                ALog.dToFile(tag, "render 自渲染广告")
                // mRenderType picks the layout: 1 gives the draw layout, 2 the vertical layout,
                // and any other value the default feed layout.
                when (mRenderType) {

                    1 -> {
                        //自渲染draw信息流视图
                        prepareInfo = ATNativePrepareExInfo()
                        // Inflated with no parent and passed to renderAdContainer together with
                        // the container.
                        val adLayout = LayoutInflater.from(context).inflate(R.layout.native_draw_ad_item, null)
                        val adMaterial = nativeAd.adMaterial
                        bindDrawAdSelfRenderView(
                            adMaterial,
                            adLayout,
                            prepareInfo
                        )
                        nativeAd.renderAdContainer(nativeAdView, adLayout)
                    }
                    2 -> {
                        //自渲染竖版feed流视图
                        prepareInfo = ATNativePrepareExInfo()
                        val adLayout = LayoutInflater.from(context)
                            .inflate(R.layout.native_ad_item_vertical, null)
                        val adMaterial = nativeAd.adMaterial
                        // The image width is width minus margin and the height wraps content. The
                        // vertical binder also uses that height for a media or video view.
                        bindSelfVerticalRenderView(
                            context,
                            adMaterial,
                            adLayout,
                            prepareInfo,
                            width - margin,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        nativeAd.renderAdContainer(nativeAdView, adLayout)
                    }
                    else -> {
                        //自渲染feed视图
                        prepareInfo = ATNativePrepareExInfo()
                        val adLayout = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null)
                        val adMaterial = nativeAd.adMaterial

                        // Uses the same sizing as the vertical case; the default binder applies
                        // both values only to the main image.
                        bindSelfRenderView(
                            context,
                            adMaterial,
                            adLayout,
                            prepareInfo,
                            width - margin,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        nativeAd.renderAdContainer(nativeAdView, adLayout)
                    }
                }
            }


            // prepare comes after rendering and after the bind methods have filled prepareInfo.
            // This way the click list, CTA, close and logo views it registers are the ones now in
            // the container.
            nativeAd.prepare(nativeAdView, prepareInfo)
        }
    }

    override fun isReady(): Boolean {
        // Returns false whenever no loader exists, such as before any request or after release().
        val isReady = mAtNative?.checkAdStatus()?.isReady ?: false
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    /**
     * Detaches the listeners from the current loader and drops it. isReady() then returns false
     * until another request or preload.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mAtNative?.setAdListener(null)
        mAtNative?.setAdSourceStatusListener(null)
        mAtNative = null
    }

    /**
     * Fills the default feed layout from the ad material and records each view in the prepare
     * info. The casts throw if the layout lacks any of these ids or uses another view type. Title,
     * description, CTA, icon and main image all go into the click list, and only the CTA goes into
     * the creative list.
     */
    private fun bindSelfRenderView(
        context: Context,
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        nativePrepareInfo: ATNativePrepareInfo,
        imageWidth: Int,
        imageHeight: Int
    ) {
        val titleView = selfRenderView.findViewById<View>(R.id.native_ad_title) as TextView
        val textView = selfRenderView.findViewById<View>(R.id.native_ad_desc) as TextView

        val ctaView = selfRenderView.findViewById<View>(R.id.native_ad_install_btn) as TextView
        val nativeAdFrom = selfRenderView.findViewById<View>(R.id.native_ad_from) as TextView
        val iconImageLayout = selfRenderView.findViewById<View>(R.id.native_ad_image) as FrameLayout
        val logoImageView = selfRenderView.findViewById<View>(R.id.native_ad_logo) as ATNativeImageView
        val closeView = selfRenderView.findViewById<View>(R.id.native_ad_close)

        val clickViewList: MutableList<View> = ArrayList()
        val title = adMaterial.title
        val desc = adMaterial.descriptionText
        val iconImageView = adMaterial.adIconView
        val iconImageUrl = adMaterial.iconImageUrl
        val ctaText = adMaterial.callToActionText
        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adFrom = adMaterial.adFrom

        val adLogoView = adMaterial.adLogoView
        //set title
        titleView.text = title
        nativePrepareInfo.titleView = titleView
        clickViewList.add(titleView)

        //set desc
        textView.text = desc
        nativePrepareInfo.descView = textView
        clickViewList.add(textView)

        // An empty call-to-action text hides the button, but it is still registered as the CTA and
        // added to the click list.
        if (!TextUtils.isEmpty(ctaText)) {
            ctaView.text = ctaText
        } else {
            ctaView.visibility = View.GONE
        }
        nativePrepareInfo.ctaView = ctaView
        clickViewList.add(ctaView)

        //Show AppIcon with "ATNativeImageView" unless the network gives its own icon view.
        val iconImage = ATNativeImageView(context)

        // A network-supplied icon view is preferred. Otherwise an ATNativeImageView loads the icon
        // URL. Whichever is used is added to the icon frame and registered.
        if (iconImageView == null) {
            iconImageLayout.addView(iconImage)
            iconImage.setImage(iconImageUrl)
            nativePrepareInfo.iconView = iconImage
            clickViewList.add(iconImage)
        } else {
            iconImageLayout.addView(iconImageView)
            nativePrepareInfo.iconView = iconImageView
            clickViewList.add(iconImageView)
        }

        // The main image always loads the material's URL at imageWidth by imageHeight with
        // FIT_CENTER. If the layout has no content image area, the image is registered but not
        // attached.
        val mainImageView = ATNativeImageView(context)
        mainImageView.setImage(adMaterial.mainImageUrl)
        mainImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        mainImageView.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)
        selfRenderView.findViewById<ViewGroup>(R.id.native_ad_content_image_area)?.addView(mainImageView)
        nativePrepareInfo.mainImageView = mainImageView
        clickViewList.add(mainImageView)

        // An empty ad source text is replaced by a fixed label, so the source view is always
        // shown.
        nativeAdFrom.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
        nativeAdFrom.visibility = View.VISIBLE
        nativePrepareInfo.adFromView = nativeAdFrom

        //Set AdChoices Icon.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            // An AdChoices URL takes priority. The network's own logo view is used only when the
            // URL is empty and the layout has a logo container. With neither, adLogoView stays
            // unset.
            logoImageView.setImage(adChoiceIconUrl)
            logoImageView.visibility = View.VISIBLE
            nativePrepareInfo.adLogoView = logoImageView
        } else if (adLogoView != null) {
            val logoImageLayout =
                selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
            logoImageLayout?.let {
                it.visibility = View.VISIBLE
                it.addView(adLogoView)
                nativePrepareInfo.adLogoView = adLogoView
            }
        }

        // Layout params of the AdChoices view.
        val layoutParams = FrameLayout.LayoutParams(
            40.getDp(),
            10.getDp()
        )
        // The AdChoices area is 40 by 10 dp, anchored to the bottom end. It is set whether or not
        // a logo was bound.
        layoutParams.gravity = Gravity.BOTTOM or Gravity.END
        nativePrepareInfo.choiceViewLayoutParams = layoutParams
        nativePrepareInfo.closeView = closeView
        nativePrepareInfo.clickViewList = clickViewList

        //Set CTA Button as creative view
        if (nativePrepareInfo is ATNativePrepareExInfo) {
            // Only the extended prepare info has a creative click list. show() always passes that
            // kind, so the CTA becomes the one creative view.
            val creativeViewList: MutableList<View> = ArrayList()
            creativeViewList.add(ctaView)
            nativePrepareInfo.creativeClickViewList = creativeViewList
        }
    }

    /**
     * Fills the vertical feed layout. Unlike the default binder, it sets no title or description
     * text. Clicks come from the CTA, the bottom layout, the icon and whatever media view is
     * placed. The media area gets, in order of preference, the network's media view, a playing
     * VideoView for a video URL, or a static main image.
     */
    private fun bindSelfVerticalRenderView(
        context: Context,
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        prepareInfo: ATNativePrepareInfo,
        w: Int,
        h: Int
    ) {


        val bottomLayout = selfRenderView.findViewById<View>(R.id.layoutBottom)
        val nativeAdFrom = selfRenderView.findViewById<View>(R.id.native_ad_from) as TextView

        val mediaViewLayout = selfRenderView.findViewById<View>(R.id.native_ad_content_image_area) as FrameLayout
        val logoImageView = selfRenderView.findViewById<View>(R.id.native_ad_logo) as ATNativeImageView
        val closeView = selfRenderView.findViewById<View>(R.id.native_ad_close)
        // Looked up as a plain View, so the layout may use any view type for the CTA. No text is
        // set on it here.
        val ctaView = selfRenderView.findViewById<View>(R.id.tvBtn)
        val clickViewList: MutableList<View> = ArrayList()


        val iconImageView = adMaterial.adIconView
        val iconImageUrl = adMaterial.iconImageUrl

        val adMediaView = adMaterial.getAdMediaView(mediaViewLayout)
        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adFrom = adMaterial.adFrom

        val adLogoView = adMaterial.adLogoView

        //Set CTA view
        prepareInfo.ctaView = ctaView
        clickViewList.add(ctaView)
        clickViewList.add(bottomLayout)

        val iconImage = ATNativeImageView(context)

        // The icon view is only registered with the prepare info and the click list. It is not
        // added to this layout here.
        if (iconImageView == null) {
            iconImage.setImage(iconImageUrl)
            prepareInfo.iconView = iconImage
            clickViewList.add(iconImage)
        } else {
            prepareInfo.iconView = iconImageView
            clickViewList.add(iconImageView)
        }

        // A view that already has a parent cannot be added to another group, so the media view is
        // detached first.
        if (adMediaView != null) {
            if (adMediaView.parent != null) {
                (adMediaView.parent as ViewGroup).removeView(adMediaView)
            }

            // Media and video views fill the width and use h for their height. w is used only by
            // the static-image branch.
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                h
            )
            layoutParams.gravity = Gravity.CENTER

            adMediaView.layoutParams = layoutParams

            mediaViewLayout.addView(adMediaView, layoutParams)

            clickViewList.add(adMediaView)

        } else {
            if (!TextUtils.isEmpty(adMaterial.videoUrl)) {

                // The emptiness check above excludes null, which the !! below relies on.
                val videoUrl = adMaterial.videoUrl

                // The video starts playing as soon as it is created, before it is attached to the
                // layout.
                val videoView: View = initializePlayer(context, videoUrl!!)
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    h
                )
                layoutParams.gravity = Gravity.CENTER

                videoView.layoutParams = layoutParams

                mediaViewLayout.addView(videoView, layoutParams)
                clickViewList.add(videoView)

            } else {
                val mainImageView = ATNativeImageView(context)
                mainImageView.setImage(adMaterial.mainImageUrl)
                // FIT_XY stretches the image to w by h. Only this branch sets
                // prepareInfo.mainImageView; media and video views are registered only as
                // clickable.
                mainImageView.scaleType = ImageView.ScaleType.FIT_XY
                mainImageView.adjustViewBounds = true
                mainImageView.layoutParams = FrameLayout.LayoutParams(w, h)
                mediaViewLayout.addView(mainImageView)
                prepareInfo.mainImageView = mainImageView

                clickViewList.add(mainImageView)
            }
        }

        nativeAdFrom.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
        nativeAdFrom.visibility = View.VISIBLE
        prepareInfo.adFromView = nativeAdFrom

        //Set AdChoices Icon.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            // Uses the same AdChoices priority as the default binder, and also lets the logo keep
            // its aspect ratio.
            logoImageView.setImage(adChoiceIconUrl)
            logoImageView.adjustViewBounds = true
            logoImageView.visibility = View.VISIBLE
            prepareInfo.adLogoView = logoImageView
        } else if (adLogoView != null) {
            val logoImageLayout = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
            logoImageLayout?.let {
                it.visibility = View.VISIBLE
                it.addView(adLogoView)
                prepareInfo.adLogoView = adLogoView
            }
        }
        // Layout params of the AdChoices view.
        val layoutParams = FrameLayout.LayoutParams(
            40.getDp(),10.getDp()
        )
        layoutParams.gravity = Gravity.BOTTOM or Gravity.END
        prepareInfo.choiceViewLayoutParams = layoutParams
        prepareInfo.closeView = closeView
        prepareInfo.clickViewList = clickViewList

        //Set CTA Button as creative view
        if (prepareInfo is ATNativePrepareExInfo) {
            // The CTA becomes the only creative click view, as in the default binder.
            val creativeViewList: MutableList<View> = ArrayList()
            creativeViewList.add(ctaView)
            prepareInfo.creativeClickViewList = creativeViewList
        }


    }

    /**
     * Fills the draw-style layout from the material. It uses typed findViewById without casts, so
     * a missing id surfaces as a null error on first use. Empty title, description or CTA text
     * hides the matching view. The creative click list is left empty, so no view counts as a
     * creative click.
     */
    private fun bindDrawAdSelfRenderView(
        adMaterial: ATNativeMaterial,
        selfRenderView: View,
        prepareInfo: ATNativePrepareInfo
    ) {
        val mainImageLayout =
            selfRenderView.findViewById<FrameLayout>(R.id.native_draw_main_image_area)
        val iconImageView = selfRenderView.findViewById<ATNativeImageView>(R.id.icon_view)
        val titleTextView = selfRenderView.findViewById<TextView>(R.id.tv_title)
        val textView = selfRenderView.findViewById<TextView>(R.id.tv_desc)
        val ctaView = selfRenderView.findViewById<Button>(R.id.button_creative)

        val logoImageView = selfRenderView.findViewById<ATNativeImageView>(R.id.native_ad_logo)
        val nativeAdFrom = selfRenderView.findViewById<TextView>(R.id.native_ad_from)
        val bottomLayout = selfRenderView.findViewById<ViewGroup>(R.id.bottomLayout)
        // The area is cleared before anything is added, so a media view or image never stacks on
        // old content.
        mainImageLayout.removeAllViews()

        val clickViewList: MutableList<View> = ArrayList()
        // May be null. The branches below then fall back to the main image URL or hide the area.
        val mainImageView = adMaterial.getAdMediaView(mainImageLayout)

        val adChoiceIconUrl = adMaterial.adChoiceIconUrl
        val adLogoView = adMaterial.adLogoView
        val adFrom = adMaterial.adFrom

        if (!TextUtils.isEmpty(adMaterial.iconImageUrl)) {
            iconImageView.setImage(adMaterial.iconImageUrl)
        } else {
            // With no icon URL, the icon is blanked rather than left showing any earlier image.
            iconImageView.setImageBitmap(null)
        }
        if (!TextUtils.isEmpty(adMaterial.title)) {
            titleTextView.text = adMaterial.title
            titleTextView.visibility = View.VISIBLE
        } else {
            titleTextView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(adMaterial.descriptionText)) {
            textView.text = adMaterial.descriptionText
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(adMaterial.callToActionText)) {
            ctaView.text = adMaterial.callToActionText
            ctaView.visibility = View.VISIBLE
        } else {
            ctaView.visibility = View.GONE
        }
        // All four views are clickable even when hidden because their text was empty.
        clickViewList.add(titleTextView)
        clickViewList.add(textView)
        clickViewList.add(ctaView)
        clickViewList.add(bottomLayout)
        
        // One set of match-parent params serves both the media view and the fallback image.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        if (mainImageView != null) {
            if (mainImageView.parent != null) {
                (mainImageView.parent as ViewGroup).removeView(mainImageView)
            }

            layoutParams.gravity = Gravity.CENTER

            mainImageView.layoutParams = layoutParams

            mainImageLayout.addView(mainImageView, layoutParams)
        } else if (!TextUtils.isEmpty(adMaterial.mainImageUrl)) {
            // The fallback image is registered as the main image. The network media view above is
            // only added to the layout, not registered or made clickable.
            val mainImage = ATNativeImageView(selfRenderView.context)
            mainImage.setImage(adMaterial.mainImageUrl)

            prepareInfo.mainImageView = mainImage
            mainImageLayout.addView(mainImage, layoutParams)

            mainImageLayout.visibility = View.VISIBLE
        } else {
            // With neither media nor image, the area is collapsed.
            mainImageLayout.removeAllViews()
            mainImageLayout.visibility = View.GONE
        }

        // The ad source label is filled in only when an AdChoices URL exists. With a network logo
        // view, or neither, the label is left as inflated and not registered.
        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            logoImageView.setImage(adChoiceIconUrl)
            logoImageView.visibility = View.VISIBLE
            prepareInfo.adLogoView = logoImageView

            nativeAdFrom.text = if (TextUtils.isEmpty(adFrom)) "广告" else adFrom
            nativeAdFrom.visibility = View.VISIBLE
            prepareInfo.adFromView = nativeAdFrom
        } else if (adLogoView != null) {
            val logoImageLayout = selfRenderView.findViewById<FrameLayout>(R.id.native_ad_logo_container)
            logoImageLayout?.let {
                it.visibility = View.VISIBLE
                it.addView(adLogoView)
                prepareInfo.adLogoView = adLogoView
            }
        }

        prepareInfo.clickViewList = clickViewList
        if (prepareInfo is ATNativePrepareExInfo) {
            // no creative click views for draw ads
            val creativeViewList: MutableList<View> = ArrayList()
            prepareInfo.creativeClickViewList = creativeViewList
        }
    }

    /**
     * Renders a NativeAd the caller already holds into adLayout, replacing its children with a new
     * full-width container. The space and scene ids come from the parameters, not the fields.
     * Self-render ads always use the draw layout, whatever mRenderType is. Only the impression
     * reaches the caller, through onAdImpressed; clicks and close are only logged and nothing is
     * reported.
     */
    fun renderDrawAd(nativeAd: NativeAd, adLayout: ViewGroup, mSpaceId: String,
                     mSceneId: String, onAdImpressed: () -> Unit) {

        // The scenario is entered before the container is built, as in show().
        ATNative.entryAdScenario(mSpaceId, mSceneId)

        val nativeAdView = ATNativeAdView(adLayout.context)
        nativeAdView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        adLayout.removeAllViews()
        adLayout.addView(nativeAdView)

        nativeAd.setNativeEventListener(object : ATNativeEventListener {

            override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdImpressed:$atAdInfo")
                onAdImpressed.invoke()
            }

            override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdClicked:$atAdInfo")

            }

            override fun onAdVideoStart(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoStart")

            }

            override fun onAdVideoEnd(view: ATNativeAdView) {
                ALog.dToFile(tag, "onAdVideoEnd")

            }

            override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
            }

        })

        nativeAd.setDislikeCallbackListener(object : ATNativeDislikeListener {
            override fun onAdCloseButtonClick(view: ATNativeAdView, atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdCloseButtonClick")
            }
        })

        var prepareInfo = ATNativePrepareInfo()
        if (nativeAd.isNativeExpress) {
            nativeAd.renderAdContainer(nativeAdView, null)
        } else {
            prepareInfo = ATNativePrepareExInfo()

            // This new adLayout shadows the parameter, but its initializer still reads the
            // parameter's context. A local is not in scope until its own declaration ends.
            val adLayout = LayoutInflater.from(adLayout.context).inflate(R.layout.native_draw_ad_item, null)
            val adMaterial = nativeAd.adMaterial
            bindDrawAdSelfRenderView(adMaterial, adLayout, prepareInfo)
            nativeAd.renderAdContainer(nativeAdView, adLayout)
        }

        // As in show(), prepare runs after rendering so it sees the filled prepare info.
        nativeAd.prepare(nativeAdView, prepareInfo)

    }

    /**
     * Creates a VideoView for the URL and starts it at once. The prepared listener does nothing,
     * so no looping, sizing or muting is applied.
     */
    private fun initializePlayer(context: Context, url: String): View {
        val playerView = VideoView(context)
        playerView.setVideoURI(Uri.parse(url))
        playerView.setOnPreparedListener {
        }
        playerView.start()
        return playerView
    }

}
