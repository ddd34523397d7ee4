/*
 * Asks whether to leave a reward video, with the caller's text placed above the question. Both
 * buttons report through onDismiss, passing true only for the left button. isDismissing lets only
 * the first tap count until show is called again. show fades the content in over 300 ms, and
 * dismiss fades it out before really closing the window.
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
import com.renvivo.app.databinding.HcDialogAdRewardVideoLeaveBinding
import com.renvivo.base.ext.util.setOnClick

class RewardVideoLeaveDialog(
    context: Context,
    private val content: String,
    private val onDismiss: (isLeft: Boolean) -> Unit
) : Dialog(context) {
    private lateinit var binding: HcDialogAdRewardVideoLeaveBinding
    /**
     * Blocks repeat taps during the fade-out; show resets it so the dialog can be reused.
     */
    private var isDismissing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Called before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = HcDialogAdRewardVideoLeaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set after the content so the dialog spans full width and wraps its height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        initView()
    }

    private fun initView() {
        binding.tvTitle.text = "$content\n确认要离开吗"
        setOnClick(
            binding.tvLeftBtn,
            binding.tvRightBtn
        ){
            if (isDismissing) return@setOnClick
            isDismissing = true
            dismiss()
            // The callback fires at once, about 300 ms before the window actually closes.
            onDismiss.invoke(it.id == binding.tvLeftBtn.id)
        }
    }

    override fun show() {
        isDismissing = false
        super.show()
        // On the first show, Dialog.show runs onCreate, so binding is ready here.
        ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }

    override fun dismiss() {
        // The real close is deferred to onAnimationEnd, so the window stays for the 300 ms fade.
        ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Calls Dialog's own dismiss; calling the overridden dismiss would start the
                    // fade again.
                    super@RewardVideoLeaveDialog.dismiss()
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
