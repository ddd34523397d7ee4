/*
 * Loads a feed ad through BaseAd and renders it only after the ad's first image has downloaded, so
 * a failed image download fails the whole ad. The configured style and whether the ad is a
 * three-image ad decide which of four layouts is inflated into the shared adLayout. Each layout
 * fills its texts and images, may set up video on a TextureView, and maps its click areas to
 * ClickElement values. It then reports the ad as shown once its root view is displayed. The close
 * button opens a feedback dialog, and only a non-empty result hides adLayout and notifies the
 * listener.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.app.ad.huichuan.http.VideoAction
import com.renvivo.app.app.ad.huichuan.interfaces.FeedAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ad.huichuan.view.FeedbackDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdFeedBottomPicBinding
import com.renvivo.app.databinding.HcAdFeedFloatBinding
import com.renvivo.app.databinding.HcAdFeedLeftPicBinding
import com.renvivo.app.databinding.HcAdFeedThreePicBinding
import com.renvivo.base.ext.lifecycle.KtxActivityManger

/**
 * style picks the layout: 2 gives left picture and right text, 3 gives top text and bottom
 * picture, and any other value gives the floating layout. A three-image ad overrides styles other
 * than 2.
 */
class FeedAd(
    context: Context,
    slotId: String, // 广告位ID
    shakeEnable: Boolean, // 是否开启摇一摇
    shakeSensitivity: Int, // 摇一摇灵敏度
    private var style: Int, // 广告布局样式
    private val adListener: FeedAdListener
) : BaseAd(context, slotId, shakeEnable, shakeSensitivity, adListener) {

    init {
        ALog.dToFile("HuiChuan", " request FeedAd slotId:${slotId}, shakeEnable:${shakeEnable}, shakeSensitivity:${shakeSensitivity}, style:${style}")
    }

    fun loadAd(width: Int, height: Int) {
        // Hands BaseAd the requested size, a fixed 30000L value and renderView, which BaseAd calls
        // with the loaded Ad.
        loadAd(width, height, 30000L, this::renderView)
    }

    private fun renderView(ad: Ad) {
        ALog.dToFile("HuiChuan", "renderView style: ${ad.adStyle}, adContent: ${ad.adContent}")
        try {
            // loadAdSuccess and rendering run only in the image success callback. An image failure
            // goes to loadAdFailedByImg instead.
            ImageLoader.loadImage(ad.adContent.firstImg, {
                loadAdSuccess()
                // Square and portrait images count as vertical: 1280x720 (h x w) gives true,
                // 1000x1000 gives true, and 720x1280 gives false.
                val isVertical = ad.adContent.imageHeight >= ad.adContent.imageWidth
                when (style) {
                    2 -> renderLeftPicRightText(ad, isVertical)
                    3 -> {
                        // 三图样式不处理视频逻辑
                        if (ad.isThreeImageStyle()) {
                            renderThreePic(ad)
                        } else {
                            renderTopTextBottomPic(ad, isVertical)
                        }
                    }
                    else -> {
                        // 三图样式不处理视频逻辑
                        if (ad.isThreeImageStyle()) {
                            renderThreePic(ad)
                        } else {
                            renderFloat(ad, isVertical)
                        }
                    }
                }
                // The listener receives the adLayout container, which the chosen render function
                // has just refilled.
                adListener.onAdLoaded(adLayout)
            }, this::loadAdFailedByImg)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only exceptions thrown while starting the image load reach here. They are reported
            // as code 105 with the message, or an empty string when the message is null.
            showAdFailed(105, e.message.orEmpty())
        }
    }

    /**
     * 渲染左图右文布局
     */
    private fun renderLeftPicRightText(ad: Ad, isVertical: Boolean) {
        // Unlike the other layouts, this one inflates from any Context rather than requiring an
        // Activity.
        val binding = HcAdFeedLeftPicBinding.inflate(LayoutInflater.from(context))
        binding.apply {
            val ivPic = this.ivPic
            val ivMask = this.ivMask
            loadImageAndBlur(ad, ivPic, ivMask, isVertical)
            if (ad.isVideoStyle()) {
                // The first callback swaps the mask blur to the first image for vertical videos.
                // When invoked, the second starts playback and reports AUTOPLAY only if the view
                // is visible and the video was not paused.
                initTextureView(textureView, ad, isVertical, true, {
                    if (videoInfo?.isVertical() == true) ImageLoader.setBlurImage(ad.adContent.firstImg, ivMask)
                }, {
                    if (!isViewVisible || isVideoPaused) return@initTextureView
                    isVideoPrepared = true
                    mediaPlayer?.start()
                    sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                }).apply {
                    // Sizing is adjusted only when the ad has a video URL.
                    if (!videoUrl.isNullOrEmpty()) {
                        textureView.setTextureViewConstraint(ivPic, isVertical(), aspectRatioStr)
                    }
                }
            }
            tvTitle.text = ad.adContent.title
            tvDsp.text = ad.adContent.name
            // Clearing first means a re-render replaces any earlier layout instead of stacking a
            // second one.
            adLayout.removeAllViews()
            adLayout.addView(root)
            setOnShakeListener()
            // Every listed view, including the root, is a click area. Each id maps to the
            // ClickElement reported for the landing-page jump.
            setClickAreaListener(
                tvTitle, ivPic, binding.llLogo.llLogo, ivClose, root,
                onClick = { it ->
                    when (it.id) {
                        tvTitle.id -> jumpToLandingPage(false, ClickElement.TITLE)
                        ivPic.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                        binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                        root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                        // The close icon never jumps to the landing page; it opens the feedback
                        // flow instead.
                        ivClose.id -> removeAdView()
                    }
                }
            )
            // Display is reported only once the root view is actually shown, not when it is
            // inflated.
            ViewUtils.setViewShown(root, this@FeedAd::showAdSuccess)
        }
    }

    /**
     * 渲染上文下图布局
     */
    private fun renderTopTextBottomPic(ad: Ad, isVertical: Boolean) {
        // Without an Activity context, nothing is inflated and adLayout keeps its previous
        // contents.
        if (context !is Activity) return
        val layoutInflater = (context as? Activity)?.layoutInflater ?: return
        val binding = HcAdFeedBottomPicBinding.inflate(layoutInflater)
        binding.apply {
            // The advertiser logo goes straight into the avatar without blur or ratio changes.
            ImageLoader.loadImage(ad.adContent.logo, ivAvatar)
            // 加载图片并设置模糊效果
            val ivPic = this.ivPic
            val ivMask = this.ivMask
            loadImageAndBlur(ad, ivPic, ivMask, isVertical)
            if (ad.isVideoStyle()) {
                initTextureView(textureView, ad, isVertical, true, {
                    if (videoInfo?.isVertical() == true) ImageLoader.setBlurImage(ad.adContent.firstImg, ivMask)
                }, {
                    if (!isViewVisible || isVideoPaused) return@initTextureView
                    isVideoPrepared = true
                    mediaPlayer?.start()
                    sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                }).apply {
                    if (!videoUrl.isNullOrEmpty()) {
                        textureView.setTextureViewConstraint(ivPic, isVertical(), aspectRatioStr)
                    }
                }
            }
            tvTitle.text = ad.adContent.title
            tvDsp.text = ad.adContent.name
            adLayout.removeAllViews()
            adLayout.addView(root)
            setOnShakeListener()
            setClickAreaListener(
                ivAvatar, tvDsp, tvTitle, ivPic, binding.llLogo.llLogo, ivClose, root,
                onClick = { it ->
                    when (it.id) {
                        tvTitle.id -> jumpToLandingPage(false, ClickElement.TITLE)
                        ivPic.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                        // Avatar, advertiser name and logo all count as the author element.
                        ivAvatar.id, tvDsp.id, binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                        root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                        ivClose.id -> removeAdView()
                    }
                }
            )
            ViewUtils.setViewShown(root, this@FeedAd::showAdSuccess)
        }

    }

    /**
     * 渲染漂浮布局
     */
    private fun renderFloat(ad: Ad, isVertical: Boolean) {
        // Same Activity requirement as the top-text layout. The float layout shows no title, only
        // the advertiser name.
        if (context !is Activity) return
        val layoutInflater = (context as? Activity)?.layoutInflater ?: return
        val binding = HcAdFeedFloatBinding.inflate(layoutInflater)
        binding.apply {
            // 加载图片并设置模糊效果
            val ivPic = this.ivPic
            val ivMask = this.ivMask
            loadImageAndBlur(ad, ivPic, ivMask, isVertical)
            if (ad.isVideoStyle()) {
                initTextureView(textureView, ad, isVertical, true, {
                    if (videoInfo?.isVertical() == true) ImageLoader.setBlurImage(ad.adContent.firstImg, ivMask)
                }, {
                    if (!isViewVisible || isVideoPaused) return@initTextureView
                    isVideoPrepared = true
                    mediaPlayer?.start()
                    sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                }).apply {
                    if (!videoUrl.isNullOrEmpty()) {
                        textureView.setTextureViewConstraint(ivPic, isVertical(), aspectRatioStr)
                    }
                }
            }
            tvDsp.text = ad.adContent.name
            adLayout.removeAllViews()
            adLayout.addView(root)
            setOnShakeListener()
            setClickAreaListener(
                tvDsp, ivPic, binding.llLogo.llLogo, ivClose, root,
                onClick = { it ->
                    when (it.id) {
                        // The title is not a click area here, so only the image, name, logo, close
                        // icon and root respond.
                        ivPic.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                        tvDsp.id, binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                        root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                        ivClose.id -> removeAdView()
                    }
                }
            )
            ViewUtils.setViewShown(root, this@FeedAd::showAdSuccess)
        }
    }

    /**
     * 渲染三图布局
     */
    private fun renderThreePic(ad: Ad) {
        if (context !is Activity) return
        val layoutInflater = (context as? Activity)?.layoutInflater ?: return
        val binding = HcAdFeedThreePicBinding.inflate(layoutInflater)
        binding.apply {
            // The three-picture layout skips video, blur and ratio handling; each image loads
            // directly into its own view.
            ImageLoader.loadImage(ad.adContent.firstImg, this.ivPic1)
            // 防止只给了一张图导致后两张为空
            ImageLoader.loadImage(ad.adContent.img2 ?: ad.adContent.firstImg, this.ivPic2)
            ImageLoader.loadImage(ad.adContent.img3 ?: ad.adContent.firstImg, this.ivPic3)
            tvTitle.text = ad.adContent.title
            tvDsp.text = ad.adContent.name
            adLayout.removeAllViews()

            adLayout.addView(root)
            setOnShakeListener()
            // Any of the three pictures reports IMAGE, so a click does not tell which picture was
            // hit.
            setClickAreaListener(
                tvTitle, ivPic1, ivPic2, ivPic3, binding.llLogo.llLogo, tvDsp, ivClose, root,
                onClick = { it ->
                    when (it.id) {
                        tvTitle.id -> jumpToLandingPage(false, ClickElement.TITLE)
                        ivPic1.id, ivPic2.id, ivPic3.id -> jumpToLandingPage(false, ClickElement.IMAGE)
                        tvDsp.id, binding.llLogo.llLogo.id -> jumpToLandingPage(false, ClickElement.AUTHOR_ICON)
                        root.id -> jumpToLandingPage(false, ClickElement.OTHER)
                        ivClose.id -> removeAdView()
                    }
                }
            )
            ViewUtils.setViewShown(root, this@FeedAd::showAdSuccess)
        }
    }

    /**
     * 加载图片并设置模糊效果
     */
    private fun loadImageAndBlur(ad: Ad, ivPic: ImageView, ivMask: ImageView, isVertical: Boolean) {
        // Once the bitmap arrives, the mask gets the image ratio before the same bitmap is blurred
        // into it. The sharp image and its blurred backdrop therefore come from one download.
        ImageLoader.loadImage(
            ad.adContent.firstImg,
            ivPic,
            { bitmap ->
                ivMask.setImageViewConstraint(isVertical, ad.adContent.imageRatio)
                ImageLoader.setBlurImage(ivMask, bitmap)
            }
        )
    }

    private fun ImageView.setImageViewConstraint(isVertical: Boolean, radio: String?) {
        // With a null or empty ratio, or a vertical image, the mask keeps the ratio from its
        // layout XML. For example, a horizontal image with ratio "16:9" makes the mask 16:9.
        if (radio.isNullOrEmpty()) return
        if (!isVertical) {
            // The cast requires the view's parent to be a ConstraintLayout; otherwise it throws
            // ClassCastException.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = radio
            this.layoutParams = layoutParams
        }
    }

    private fun TextureView.setTextureViewConstraint(ivPic: ImageView, isVerticalVideo: Boolean, radio: String?) {
        if (radio.isNullOrEmpty()) return
        // 竖视频按照竖视频的宽高动态调整，其他视频按照图片的宽高动态调整
        if (isVerticalVideo) {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = radio
            this.layoutParams = layoutParams
        } else {
            val layoutParams = ivPic.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = radio
            ivPic.layoutParams = layoutParams
        }
    }

    private fun removeAdView() {
        // Uses the ad's own Activity if it is still alive, otherwise the current Activity from
        // KtxActivityManger. If neither exists, it returns without showing any dialog.
        val acty = (context as? Activity)?.takeIf { !it.isFinishing && !it.isDestroyed }
            ?: KtxActivityManger.getCurrentActivity() ?: return
        FeedbackDialog(acty,
            sid,
            slotId,
            { it ->
                if (it.isNotEmpty()) {
                    adLayout.removeAllViews()
                    adLayout.visibility = View.GONE
                    adListener.onAdClosed()
                }
            }
        ).show()
    }

}
