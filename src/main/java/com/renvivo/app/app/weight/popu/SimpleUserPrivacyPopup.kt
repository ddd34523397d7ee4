/*
 * Shows a privacy consent popup that can be closed only through its two buttons, because back-key
 * and outside-tap dismissal are both disabled. The texts default to string resources and are
 * copied to the views once, in onViewCreated. Assigning the public vars after that does not change
 * a popup already on screen.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View

import com.renvivo.app.R
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.databinding.PopuSimpleUserPrivacyBinding

import razerdp.basepopup.BasePopupWindow

/**
 * 简单【用户隐私协议】弹窗
 */
class SimpleUserPrivacyPopup(
    private val context: Context,
    var content: String = context.getString(R.string.user_privacy_content_simple),
    var positiveText: String = context.getString(R.string.agree_and_continue),
    var negativeText: String = context.getString(R.string.abort_login),
    private val agree: (() -> Unit)?,
    private val disagree: (() -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopuSimpleUserPrivacyBinding

    init {
        // 指定弹窗布局
        setContentView(R.layout.popu_simple_user_privacy)
        // 不响应返回键
        setBackPressEnable(false)
        // 触摸外面时不消失
        setOutSideDismiss(false)
        // 触摸外面事件是否响应(false时同时不允许外面触摸),优先级大于 setOutSideDismiss与setBlurBackgroundEnable
        isOutSideTouchable = false
        // 覆盖导航栏
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        // 设置点击事件
        mBinding = PopuSimpleUserPrivacyBinding.bind(contentView)

        // getClickableHtml turns content into styled text, and LinkMovementMethod makes its link
        // spans respond to taps. The transparent highlight stops a coloured box from flashing over
        // a tapped link.
        mBinding.tvContent.text = UserPrivacyUtils.getClickableHtml(content)
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT
        mBinding.btnPositive.text = positiveText
        mBinding.btnNegative.text = negativeText

        // Both buttons run their callback before dismissing; a null agree or disagree simply
        // closes the popup.
        mBinding.btnPositive.setOnClickListener {
            agree?.invoke()
            dismiss()
        }

        mBinding.btnNegative.setOnClickListener {
            disagree?.invoke()
            dismiss()
        }

        showPopupWindow()
    }
}
