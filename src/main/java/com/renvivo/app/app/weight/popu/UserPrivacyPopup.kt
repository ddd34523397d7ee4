/*
 * Shows a privacy-consent dialog that back press and outside taps cannot close, with its clickable
 * text built by UserPrivacyUtils. Agreeing stores the consent flag in MMKV and then calls agree.
 * Declining only dismisses the dialog and calls disagree, and it writes nothing.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.utils.UserPrivacyUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.databinding.PopuUserPrivacyBinding
import razerdp.basepopup.BasePopupWindow

class UserPrivacyPopup(val popupContext: Context, private val agree: (() -> Unit)?, private val disagree: (() -> Unit)? = null) : BasePopupWindow(popupContext) {


    private lateinit var mBinding: PopuUserPrivacyBinding

    init {
        setContentView(R.layout.popu_user_privacy)
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuUserPrivacyBinding.bind(contentView)
        mBinding.tvContent.text =
            UserPrivacyUtils.getClickableHtml(popupContext.getString(R.string.agree_user_privacy))
        // LinkMovementMethod makes the clickable spans in the HTML text respond to taps, and the
        // transparent highlight hides the tap flash.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        mBinding.tvContent.highlightColor = Color.TRANSPARENT
        mBinding.btnPositive.setOnClickListener {
            dismiss()
            // The flag is written only on agree, after dismiss and before the callback runs.
            mmkvUtils().putBoolean("is_agree_user_privacy", true)
            agree?.invoke()
        }
        mBinding.btnNegative.setOnClickListener {
            dismiss()
            disagree?.invoke()
        }
        // The popup shows itself as soon as its content view is bound.
        showPopupWindow()
    }

}
