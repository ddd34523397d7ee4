/*
 * Shows a confirm prompt naming an app, with two buttons that share one click handler. The right
 * button starts an APK download and install from the given URL. Either button closes the dialog
 * and reports through onDismiss whether the download button was the one pressed. Opening and
 * closing fade the content view's alpha over 300 ms, and the real window removal waits for the end
 * of the fade-out.
 */
package com.renvivo.app.app.ad.huichuan.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.renvivo.app.app.ad.huichuan.utils.DownloadUtils
import com.renvivo.app.databinding.HcDialogAdDownloadTipsBinding
import com.renvivo.base.ext.util.setOnClick

class DownloadTipsDialog(
    context: Context,
    private val appName: String,
    private val downloadUrl: String,
    private val onDismiss: (Boolean) -> Unit
) : Dialog(context) {

    private lateinit var binding: HcDialogAdDownloadTipsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back key and outside taps cannot close it, so closing is left to the two buttons.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = HcDialogAdDownloadTipsBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initView()
    }

    private fun initView() {
        binding.tvTitle.text = "要下载${appName}吗"
        setOnClick(binding.tvLeftBtn, binding.tvRightBtn) {
            // Tells the buttons apart by view id: true only for the right (download) button.
            val downloadBtn = binding.tvRightBtn.id == it.id
            if (downloadBtn) {
                // Uses the application context, so the download call does not hold on to the
                // dialog's context.
                DownloadUtils.downloadAndInstallApk(context.applicationContext, downloadUrl)
            }
            dismiss()
            // Runs right after dismiss() starts the fade, so the caller is told before the window
            // is actually gone.
            onDismiss.invoke(downloadBtn)
        }
    }

    override fun show() {
        // super.show() must run first because on the first show it triggers onCreate, which
        // initializes the lateinit binding used below.
        super.show()
        // 执行渐入动画
        ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }

    override fun dismiss() {
        ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The qualified super call really ends the dialog; an unqualified dismiss()
                    // here would re-enter this override and start another fade.
                    super@DownloadTipsDialog.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }
}
