/*
 * Shows a full-screen, non-cancelable image interstitial for one Ad, and hands click areas, shake
 * detection and landing-page jumps to the InterstitialAd. onCreate sets up the window first, then
 * inflates the binding, gives the container to interstitialAd as its root view and registers this
 * dialog as the shake listener. The close button, a container click and a shake each dismiss the
 * dialog and then call adListener.onAdClosed. dismiss also destroys the interstitialAd, so the
 * dialog is not meant to be shown again. Opening feedback stops shaking until the feedback dialog
 * reports back.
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
import com.renvivo.app.R
import com.renvivo.app.app.ad.huichuan.ad.InterstitialAd
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.model.ClickElement
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.utils.ShakeDetector
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.databinding.HcAdInterstitialImageBinding

/**
 * @desc : 图片插屏广告弹窗
 */
internal class ImageInterstitialDialog(
    context: Context,
    private val ad: Ad,
    val interstitialAd: InterstitialAd
) : Dialog(context), ShakeDetector.ShakeListener {

    private lateinit var binding: HcAdInterstitialImageBinding
    /**
     * Set only when non-empty feedback comes back, and never reset, so feedback is accepted at
     * most once per dialog.
     */
    private var feedbackHasBeenGiven = false
    private val TAG = "HuiChuan-ImageInterstitialDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        // Must come before setContentView, because initWindow calls requestWindowFeature.
        initWindow()
        binding = HcAdInterstitialImageBinding.inflate(layoutInflater)
        initView()
        setContentView(binding.root)
        // Both calls run after setContentView, so the container and the listener are live before
        // interstitialAd uses them.
        interstitialAd.setRootView(binding.clContainer)
        interstitialAd.setOnShakeListener(this)
    }

    private fun initView() {
        ALog.eToFile(TAG, "initView adContent: ${ad.adContent}")
        ImageLoader.loadImage(ad.adContent.firstImg, binding.ivPic)
        ALog.eToFile(TAG, "initView imageUrl: ${ad.adContent.firstImg}")
        // Only vertical images show the bottom hot area and the shake animation; the tip text
        // changes only when shaking is enabled.
        if (ad.isImageVertical) {
            binding.hotView.clBottomContent.visibility = View.VISIBLE
            interstitialAd.startShakeAnimation(binding.hotView.ivShake)
            if (interstitialAd.shakeEnable) {
                binding.hotView.tvTips1.text = "摇动或点击"
            }
        }

        interstitialAd.setClickAreaListener(
            binding.clContainer,
            binding.tvFeedback,
            binding.ivClose
        ) {
            when (it.id) {
                binding.clContainer.id -> {
                    // A container click passes ClickElement.OTHER; the callback closes the dialog
                    // and then reports the close.
                    interstitialAd.jumpToLandingPage(false, ClickElement.OTHER) {
                        dismiss()
                        interstitialAd.adListener.onAdClosed()
                    }
                }

                binding.tvFeedback.id -> {
                    //用户点击反馈
                    if (feedbackHasBeenGiven) {
                        showToast("已经提交过反馈，请勿重复提交")
                        return@setClickAreaListener
                    }

                    //停止摇一摇
                    interstitialAd.stopShake()
                    FeedbackDialog(
                        context,
                        interstitialAd.sid,
                        interstitialAd.slotId,
                    ) { feedbackContent ->
                        if (feedbackContent.isNotEmpty()) {
                            feedbackHasBeenGiven = true
                        }
                        //开始摇一摇
                        interstitialAd.startShake()
                    }.show()
                }

                binding.ivClose.id -> {
                    //关闭弹窗
                    dismiss()
                    interstitialAd.adListener.onAdClosed()
                }
            }
        }
    }

    private fun initWindow() {
        // Android requires this before content is set, which is why initWindow runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Content draws behind the translucent status bar, and the light-status-bar flag makes
            // its icons dark.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            statusBarColor = Color.TRANSPARENT
            setWindowAnimations(R.style.BottomDialogAnimation)
        }
    }

    override fun onShake() {
        // A shake jump passes no ClickElement, unlike the container click.
        interstitialAd.jumpToLandingPage(false) {
            dismiss()
            interstitialAd.adListener.onAdClosed()
        }
    }

    override fun dismiss() {
        // Destroying here covers every close path, because each one goes through dismiss.
        super.dismiss()
        interstitialAd.destroy()
    }
}
