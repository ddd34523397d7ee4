/*
 * Loads a splash ad within a timeout and reports it loaded only after its first image has been
 * preloaded. Once loaded, show renders one of three layouts (video, vertical image or horizontal
 * image), wires shake and click handling, and starts a countdown when the view is actually
 * displayed. loadAd must run before show; without adResponse, show only reports a parameter
 * failure. timerGeneration is shared by the countdown, the skip buttons and cancelRequest. Bumping
 * it stops any countdown already posted.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.HuiChuan
import com.renvivo.app.app.ad.huichuan.interfaces.SplashAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ViewUtils
import com.renvivo.app.app.ext.ifNullOrEmpty
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdSplashImageHorizontalLayoutBinding
import com.renvivo.app.databinding.HcAdSplashImageVerticalLayoutBinding
import com.renvivo.app.databinding.HcAdSplashVideoLayoutBinding

/**
 * @description 开屏广告类
 */
class SplashAd internal constructor(
    context: Context,
    slotId: String,
    shakeEnable: Boolean,
    shakeSensitivity: Int,
    private val timeout: Long = 5000,
    internal val adListener: SplashAdListener
) : BaseAd(context, slotId, shakeEnable, shakeSensitivity, adListener) {

    /**
     * 广告展示Timer
     */
    private var shownTimer: CountDownTimer? = null

    /**
     * 倒计时代数，变化后旧的倒计时不再执行
     */
    private var timerGeneration = 0

    init {
        ALog.dToFile("HuiChuan", " request RewardVideoAd slotId:$slotId shakeEnable:$shakeEnable shakeSensitivity:$shakeSensitivity")
    }

    /**
     * 加载开屏广告
     * @param width px
     * @param height px
     */
    fun loadAd(width: Int, height: Int) {
        // Passes the constructor timeout (5000 ms by default) to the base loadAd. The lambda hands
        // each Ad the base class delivers to preloadMediaSource.
        loadAd(width, height, timeout) { preloadMediaSource(it) }
    }

    /**
     * 预加载图片资源
     */
    internal fun preloadMediaSource(ad: Ad) {
        // Ads with an image or video are reported as loaded, to both the base and the listener,
        // only after their first image loads. An image error goes to loadAdFailedByImg, and a
        // style with neither image nor video goes to loadAdFailedByStyle.
        ALog.dToFile("HuiChuan", "preloadMediaSource style: ${ad.adStyle}, adContent: ${ad.adContent}")
        // 有图片或视频素材时预加载首图
        if (ad.adContent.hasImageOrVideo()) {
            // 预加载开屏首图
            ImageLoader.loadImage(ad.adContent.firstImg, onSuccess = {
                loadAdSuccess()
                adListener.onAdLoaded()
            }, onFailed = { loadAdFailedByImg() })
        } else {
            // 返回失败回调码
            loadAdFailedByStyle(ad.adStyle)
        }
    }

    /**
     * 展示开屏广告
     * @param container 开屏广告容器
     */
    fun show(container: ViewGroup?) {
        // A null container fails with code 100 and nothing is rendered.
        if (container == null) {
            showAdFailed(100, "parent can't be null !")
            return
        }
        // The container is cleared first, so a repeated show replaces the previous content instead
        // of stacking it.
        adResponse?.let { ad ->
            container.removeAllViews()
            try {
                // Video style is tested before image style. Image ads are split by
                // isImageVertical. Any other style is reported through showAdFailedByStyle.
                if (ad.isVideoStyle()) { // 视频开屏广告
                    renderVideoView(ad, container, ad.isVideoVertical())
                } else if (ad.isImageStyle()) {
                    if (ad.isImageVertical) {
                        renderVerticalView(ad, container)
                    } else {
                        renderHorizontalView(ad, container)
                    }
                } else {
                    showAdFailedByStyle(ad.adStyle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception thrown while rendering becomes failure code 105, with an empty
                // message if the exception has none.
                showAdFailed(105, e.message ?: "")
            }
        } ?: showAdFailedByParams()
    }

    override fun cancelRequest() {
        // Besides the base cancellation, the generation bump makes an already posted countdown
        // runnable return on its next run without ticking or closing.
        super.cancelRequest()
        shownTimer?.cancel()
        shownTimer = null
        timerGeneration++
    }

    private fun renderVerticalView(ad: Ad, container: ViewGroup) {
        val mBinding = HcAdSplashImageVerticalLayoutBinding.inflate(LayoutInflater.from(context))
        // Uses adContent.style, or ad.style as a string (0 when null) if that is null or empty.
        // The value is only logged.
        val type = ad.adContent.style.ifNullOrEmpty { (ad.style ?: 0).toString() }
        ALog.dToFile("HuiChuan", "renderView type: $type, adContent: ${ad.adContent}")

        ImageLoader.loadImage(ad.adContent.firstImg, mBinding.ivPic, onFailed = { showAdFailedByImg() })
        // The binding root goes into adLayout, which is then added to the container cleared in
        // show.
        adLayout.addView(mBinding.root)

        container.addView(adLayout)
        setOnShakeListener()
        startShakeAnimation(mBinding.hotView.ivShake)
        // With shake enabled, the hint text is changed to invite either shaking or tapping.
        if (shakeEnable) {
            mBinding.hotView.tvTips1.text = "摇动或点击"
        }

        setClickAreaListener(mBinding.hotView.clBottomContent, mBinding.tvSkip) {
            when {
                // Tapping the bottom content area opens the landing page, tagged as a TITLE click.
                it.id == mBinding.hotView.clBottomContent.id -> jumpToLandingPage(false, ClickElement.TITLE)
                // Skip stops the countdown and notifies the listener. Removing the view is left to the caller.
                it.id == mBinding.tvSkip.id -> {
                    timerGeneration++
                    adListener.onAdClosed()
                }
            }
        }
        // 倒计时
        startTimer(mBinding.root, mBinding.tvSkip)
    }

    private fun renderHorizontalView(ad: Ad, container: ViewGroup) {
        val mBinding = HcAdSplashImageHorizontalLayoutBinding.inflate(LayoutInflater.from(context))

        // When the first image loads, the same image is also blurred into ivMask as a backdrop. A
        // failure reports showAdFailedByImg.
        ImageLoader.loadImage(ad.adContent.firstImg, mBinding.ivPic, onSuccess = {
            ImageLoader.setBlurImage(mBinding.ivMask, it)
        }, onFailed = { showAdFailedByImg() })

        adLayout.addView(mBinding.root)
        container.addView(adLayout)

        startShakeAnimation(mBinding.hotView.ivShake)
        setOnShakeListener()
        if (shakeEnable) {
            mBinding.hotView.tvTips1.text = "摇动或点击"
        }

        setClickAreaListener(mBinding.hotView.clBottomContent, mBinding.tvSkip) {
            when {
                it.id == mBinding.hotView.clBottomContent.id -> jumpToLandingPage(false, ClickElement.TITLE)
                it.id == mBinding.tvSkip.id -> {
                    // Bumping the generation here stops the countdown before onAdClosed fires, so
                    // the timer cannot close the ad a second time.
                    timerGeneration++
                    adListener.onAdClosed()
                }
            }
        }

        startTimer(mBinding.root, mBinding.tvSkip)
    }

    private fun renderVideoView(ad: Ad, container: ViewGroup, isVertical: Boolean) {
        val mBinding = HcAdSplashVideoLayoutBinding.inflate(LayoutInflater.from(context))
        val type = ad.adContent.style.ifNullOrEmpty { (ad.style ?: 0).toString() }
        ALog.dToFile("HuiChuan", "renderView type: $type, adContent: ${ad.adContent}")

        ImageLoader.loadImage(ad.adContent.firstImg, mBinding.ivPic, onSuccess = {
            ImageLoader.setBlurImage(mBinding.ivMask, it)
        }, onFailed = { showAdFailedByImg() })

        // The two callbacks reveal the sound and play icons. The returned info decides whether the
        // cover image gets an aspect ratio.
        initTextureView(
            mBinding.textureView,
            ad,
            true,
            true,
            {
                mBinding.ivSound.visibility = View.VISIBLE
            },
            {
                mBinding.ivPlay.visibility = View.VISIBLE
            }
        ).let { info ->
            setTextureViewConstraint(
                mBinding.textureView, mBinding.ivPic, info.isVertical(), info.aspectRatioStr
            )
        }

        adLayout.addView(mBinding.root)
        container.addView(adLayout)

        setOnShakeListener()
        startShakeAnimation(mBinding.hotView.ivShake)
        if (shakeEnable) {
            mBinding.hotView.tvTips1.text = "摇动或点击"
        }

        setClickAreaListener(
            mBinding.hotView.clBottomContent,
            mBinding.ivPlay,
            mBinding.ivSound,
            mBinding.tvSkip
        ) {
            when (it.id) {
                mBinding.hotView.clBottomContent.id -> jumpToLandingPage(false, ClickElement.TITLE)
                mBinding.ivPlay.id -> {
                    // Starts playback and hides the play button that initTextureView revealed.
                    startVideo()
                    mBinding.ivPlay.visibility = View.GONE
                }
                mBinding.ivSound.id -> {
                    // Flips mute first, then picks the icon from the new isMute value, so the icon
                    // always matches the current state.
                    setVideoMute(!isMute)
                    mBinding.ivSound.setImageResource(
                        if (isMute) R.drawable.sound_off
                        else R.drawable.sound_on
                    )
                }
                mBinding.tvSkip.id -> {
                    timerGeneration++
                    adListener.onAdClosed()
                }
            }
        }

        startTimer(mBinding.root, mBinding.tvSkip)
    }

    private fun startTimer(rootView: View, tvSkip: TextView) {
        // The countdown and showAdSuccess wait until setViewShown runs its callback for the root
        // view, not merely until it is added.
        ViewUtils.setViewShown(rootView) {
            showAdSuccess()
            // UI线程中定期执行任务
            var timeTick = 5L
            // The generation is captured per start. Any later bump from skip or cancelRequest
            // makes every pending run of this runnable return immediately.
            val generation = timerGeneration
            HuiChuan.postOnMainThread(object : Runnable {
                override fun run() {
                    if (generation != timerGeneration) return
                    if (timeTick >= 0) {
                        ALog.dToFile("HuiChuan", "倒计时: $timeTick 秒")
                        // For example, timeTick 5 shows "跳过 05", while 0 shows only "跳过". The zero
                        // prefix assumes single-digit values.
                        tvSkip.text = "跳过${if (timeTick <= 0) "" else " 0${timeTick}"}"
                        adListener.onAdTick(timeTick)
                        timeTick--
                        HuiChuan.postOnMainThreadDelayed(this, 1000L)
                    } else {
                        adListener.onAdClosed()
                    }
                }
            })
        }
    }

    /**
     * 横版视频时，按宽高比动态设置封面图在 ConstraintLayout 中的 dimensionRatio
     * @param radio 宽高比，
     *
    app:layout_constraintDimensionRatio="2:1" 使用数值， ｜
    app:layout_constraintDimensionRatio="h,16:9" 左右宽度，上下高度｜
    app:layout_constraintDimensionRatio="w,4:3"   左右高度，上下宽度
     */
    private fun setTextureViewConstraint(
        textureView: TextureView, ivPic: ImageView, isVerticalVideo: Boolean, radio: String?
    ) {
        // A null or empty ratio leaves layout untouched. Vertical videos also keep the cover
        // unchanged, and only horizontal ones get, for example, "16:9" as the cover's
        // dimensionRatio.
        if (radio.isNullOrEmpty()) return
        if (!isVerticalVideo) { // 横版
            val lp = ivPic.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = radio
            ivPic.layoutParams = lp
        }
    }
}
