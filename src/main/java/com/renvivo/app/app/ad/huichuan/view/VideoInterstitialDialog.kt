/*
 * Shows a full-screen, non-cancelable dialog for a video interstitial ad and hands playback, click
 * tracking, shake detection and landing-page jumps to the supplied InterstitialAd. onCreate sets
 * up the window, inflates the binding and wires the views, then gives the container to the ad and
 * registers the dialog as its shake listener. The video's aspect ratio comes from the ad's video
 * info or, when that is missing, from the first image's size, and the same info decides whether
 * the shake hint shows. The close button, the container jump and a shake each dismiss the dialog
 * and then notify the ad listener.
 */
package com.renvivo.app.app.ad.huichuan.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.ad.BaseAd
import com.renvivo.app.app.ad.huichuan.ad.InterstitialAd
import com.renvivo.app.app.ad.huichuan.http.VideoAction
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.model.VideoInfo
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdInterstitialVideoBinding

class VideoInterstitialDialog(context: Context, private val ad: Ad, val interstitialAd: InterstitialAd) : Dialog(context),ShakeDetector.ShakeListener {

    private lateinit var binding: HcAdInterstitialVideoBinding
    private val TAG = "HuiChuan-VideoInterstitialDialog"

    /**
     * Set only when FeedbackDialog returns a non-empty result, so any later tap on feedback only
     * shows a toast.
     */
    var feedbackHasBeenGiven = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only the close button, a
        // landing-page jump or a shake end it.
        setCancelable(false)
        initWindow()
        binding = HcAdInterstitialVideoBinding.inflate(layoutInflater)
        initView()
        setContentView(binding.root)

        // Both calls need the inflated binding, so they must come after inflation and initView.
        interstitialAd.setRootView(binding.clContainer)

        interstitialAd.setOnShakeListener(this)


    }
    private fun initView() {

        ALog.eToFile(TAG,"initView adContent: ${ad.adContent}")

        val firstImgUrl = ad.adContent.firstImg
        ImageLoader.loadImage(firstImgUrl, binding.ivPic)

        // The cast to BaseAd reaches initTextureView. When the returned VideoInfo has no ratio,
        // the code below fills it in.
        val videoInfo = (interstitialAd as BaseAd).initTextureView(
            textureView = binding.textureView,
            ad = ad,
            onPreparedListener = {},
            onCompletionListener = {
                binding.ivPlay.isVisible = true

            }
        )

        // 没有视频宽高比时，用首图尺寸作为比例
        if (videoInfo.aspectRatioStr.isNullOrEmpty()) {
            // The image loads asynchronously, so the ratio and hot view are set only once it
            // arrives. For example, a 720x1280 image gives "720:1280" and marks the video
            // vertical.
            ImageLoader.loadImage(ad.adContent.firstImg, {
                videoInfo.aspectRatioStr = "${it.width}:${it.height}"
                videoInfo.isVerticalVideo = it.height > it.width
                setTextureViewRatio("${it.width}:${it.height}")
                showHotView(videoInfo)
            })


        } else {
            setTextureViewRatio(videoInfo.aspectRatioStr)
            showHotView(videoInfo)
        }

        val clickAreas = arrayOf(
            binding.clContainer,
            binding.ivPlay,
            binding.ivSound,
            binding.tvFeedback,
            binding.ivClose
        )
        // One listener serves all five views and branches on the tapped view's id.
        interstitialAd.setClickAreaListener(*clickAreas){
            when(it.id) {
                binding.clContainer.id -> {
                    interstitialAd.jumpToLandingPage(false, ClickElement.OTHER){
                        dismiss()
                        interstitialAd.adListener.onAdClosed()
                    }
                }

                binding.ivPlay.id -> {
                    // ivPlay becomes visible when the video completes. A tap marks the video
                    // prepared, starts playback and reports AUTOPLAY.
                    interstitialAd.isVideoPrepared = true
                    interstitialAd.mediaPlayer?.start()
                    interstitialAd.sendVideoPlayUrlEventReport(VideoAction.AUTOPLAY)
                    binding.ivPlay.isVisible = false

                }

                binding.ivSound.id -> {
                    // The icon is chosen from isMute after the toggle, so it matches the ad's new
                    // mute state.
                    interstitialAd.setVideoMute(!interstitialAd.isMute)
                    binding.ivSound.setImageResource(if (interstitialAd.isMute) R.drawable.sound_off else R.drawable.sound_on)
                }

                binding.tvFeedback.id -> {
                    // After accepted feedback, the tap returns before the video or shake is
                    // paused.
                    if (feedbackHasBeenGiven){
                        showToast("已经提交过反馈，请勿重复提交")
                        return@setClickAreaListener
                    }
                    // Video and shake stop while the feedback dialog is open, so a shake cannot
                    // trigger a jump. Both restart in the callback whether or not feedback was
                    // sent.
                    interstitialAd.pauseVideo()
                    interstitialAd.stopShake()
                    FeedbackDialog(context, interstitialAd.sid, interstitialAd.slotId){
                        if (it.isNotEmpty()){
                            feedbackHasBeenGiven = true
                        }
                        interstitialAd.startVideo()
                        interstitialAd.startShake()
                    }.show()
                }
                binding.ivClose.id -> {
                    dismiss()
                    interstitialAd.adListener.onAdClosed()
                }
                else -> {}
            }
        }
    }

    /**
     * Vertical videos show the bottom hint with the shake animation, and its text changes only
     * when shaking is enabled. Other videos hide the hint and stop the animation.
     */
    fun showHotView(videoInfo: VideoInfo) {
        if (videoInfo.isVertical()){
            binding.hotView.clBottomContent.isVisible = true
            interstitialAd.startShakeAnimation(binding.hotView.ivShake)
            if (interstitialAd.shakeEnable){
                binding.hotView.tvTips1.text = "摇动或点击"
            }
        }else{
            binding.hotView.clBottomContent.isVisible = false
            binding.hotView.ivShake.clearAnimation()
        }
    }

    private fun initWindow() {
        // This must run before setContentView, which is why onCreate calls initWindow before
        // inflating.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window ?: return
        window.setDimAmount(0.4f)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With the translucent status and fullscreen layout flags, the content draws behind the
        // status bar over a 0.4 dim.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        window.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    fun setTextureViewRatio(radio: String?) {
        ALog.iToFile(TAG, "setTextureViewRatio radio: $radio")

        // radio格式: 宽:高，如 4:3
        if (radio != null){

            // The cast requires the texture view's parent to be a ConstraintLayout. A string such
            // as "4:3" becomes its dimensionRatio.
            val layoutParams = binding.textureView.layoutParams

            (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = radio
            binding.textureView.layoutParams = layoutParams

        }
        // This runs even when the ratio is null, so the corners are always clipped to a 12dp
        // rounded outline.
        binding.textureView.outlineProvider = TextureVideoViewOutlineProvider(12f.getDp())
        binding.textureView.clipToOutline = true

    }


    /**
     * A shake passes true to jumpToLandingPage, while a container tap passes false.
     */
    override fun onShake() {
        (interstitialAd as BaseAd).jumpToLandingPage(true) {
            dismiss()
            interstitialAd.adListener.onAdClosed()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Every dismissal, including the three close paths, destroys the ad after the window
        // closes. Those paths then call onAdClosed.
        interstitialAd.destroy()
    }

}
