/*
 * Drop-down menu for the message screen with a create-chat entry and a mark-all-read entry,
 * positioned against an anchor view. Both entries dismiss the menu before calling their optional
 * callback, so a null callback just closes it. It opens by scaling and sliding down from the top
 * with a fade-in and closes with the reverse, each over 200 ms.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.databinding.PopuMessageMenuBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/** 消息菜单
 */
class MessageMenuPopup(
    private val context: Context,
    private val chatEnable: Boolean,
    private val onCreateChat: (() -> Unit)? = null,
    private val onAllRead: (() -> Unit)? = null
) : BasePopupWindow(context) {
    private var mBinding: PopuMessageMenuBinding? = null

    init {
        setContentView(R.layout.popu_message_menu)
        // Back press and taps outside both dismiss.
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuMessageMenuBinding.bind(contentView).apply {
            // When chatEnable is false, the create-chat entry is hidden and mark-all-read is the
            // only choice.
            tvCreateChat.isVisible = chatEnable
            tvCreateChat.setOnClickListener {
                dismiss()
                onCreateChat?.invoke()
            }
            tvAllRead.setOnClickListener {
                dismiss()
                onAllRead?.invoke()
            }
        }
        //自相对于 xml view 居右
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR)
        // Horizontal alignment to the anchor's side plus vertical placement relative to it:
        // END|BOTTOM puts the menu's end edge at the anchor's end, just below it.
        setPopupGravity(Gravity.END or Gravity.BOTTOM)
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.TOP).to(Direction.IDLE))
            .withTranslation(TranslationConfig().from(Direction.TOP).to(Direction.IDLE))
            .withAlpha(AlphaConfig.IN).toShow().apply {
                duration = 200L
            }
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        // Reverses the show animation over the same 200 ms.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.TOP))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.TOP))
            .withAlpha(AlphaConfig.OUT).toDismiss().apply {
                duration = 200L
            }
    }
}
