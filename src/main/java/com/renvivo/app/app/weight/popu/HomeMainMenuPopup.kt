/*
 * Drop-down menu for the home screen with two entries, QR scan and invite, shown against an anchor
 * view. Each click dismisses the menu first, then runs its action and logs an event. Both
 * callbacks are optional and are skipped when null. Showing scales and slides in from the top
 * while fading in, and dismissing runs the reverse, each over 200 ms.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.PopuHomeMainMenuBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/** 主页右上角菜单
 */
class HomeMainMenuPopup(
    private val context: Context,
    private val onQrCodeScan: (() -> Unit)? = null,
    private val onInvite: (() -> Unit)? = null
) : BasePopupWindow(context) {
    private var mBinding: PopuHomeMainMenuBinding? = null

    init {
        setContentView(R.layout.popu_home_main_menu)
        // Back press and taps outside close the menu.
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopuHomeMainMenuBinding.bind(contentView).apply {
            tvQrCodeScan.setOnClickListener {
                dismiss()
                // Scanning is left entirely to the caller; with no callback, the entry only closes
                // the menu and logs.
                onQrCodeScan?.invoke()
                EventReport.CAMPUS_MORE_SWEEP.report()
            }
            tvInvite.setOnClickListener {
                dismiss()
                // The invite jump runs whether or not onInvite is set; the callback is called
                // last, after the event.
                JumpUtils.reactFriendsGroup(context)
                EventReport.CAMPUS_MORE_INVITE.report()

                onInvite?.invoke()
            }
        }
        //自相对于 xml view 居右
        setPopupGravityMode(GravityMode.ALIGN_TO_ANCHOR_SIDE, GravityMode.RELATIVE_TO_ANCHOR)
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
        // Mirrors the show animation, moving from rest back toward the top while fading out.
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig().from(Direction.IDLE).to(Direction.TOP))
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.TOP))
            .withAlpha(AlphaConfig.OUT).toDismiss().apply {
                duration = 200L
            }
    }
}
