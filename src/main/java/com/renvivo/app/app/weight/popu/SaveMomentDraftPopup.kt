/*
 * Asks whether to keep a moment draft, with cancel, save and discard buttons that each close the
 * popup and fire their optional callback. The back key and outside taps also close it, but this
 * class invokes none of the callbacks in that case. The content slides in from the bottom and
 * slides back out on dismiss.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.renvivo.app.R
import com.renvivo.app.databinding.PopupSaveMomentDraftBinding

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 【保存草稿】弹窗
 */
class SaveMomentDraftPopup(
    private val context: Context,
    private val onCancel: (() -> Unit)? = null,
    private val onSaveClick: (() -> Unit)? = null,
    private val onNoSaveClick: (() -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopupSaveMomentDraftBinding

    init {
        setContentView(R.layout.popup_save_moment_draft)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        isOutSideTouchable = false
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupSaveMomentDraftBinding.bind(contentView)

        // Cancel dismisses before calling back, whereas save and discard call back first and then
        // dismiss.
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }

        mBinding.tvSave.setOnClickListener {
            onSaveClick?.invoke()
            dismiss()
        }

        mBinding.tvNoSave.setOnClickListener {
            onNoSaveClick?.invoke()
            dismiss()
        }
    }

    override fun onCreateShowAnimation(offsetX: Int, offsetY: Int): Animation =
        AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()

    override fun onCreateDismissAnimation(offsetX: Int, offsetY: Int): Animation =
        AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
}
