/*
 * Shows a modal popup that ignores back presses and outside taps, so it closes only through one of
 * its two buttons. Each tap dismisses the popup and passes true to listener for the watch-video
 * button or false for cancel. A checked no-longer-remind box turns off a stored flag. The popup's
 * view and each button tap are reported as events.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View

import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.utils.MmkvConstant.KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.databinding.PopupBabyOnlineRetainBinding
import com.renvivo.base.ext.util.setOnClick

import razerdp.basepopup.BasePopupWindow

class BabyOnlineRetainPopup(context: Context, val listener: (watchTheVideo: Boolean) -> Unit) : BasePopupWindow(context) {

  private lateinit var mBinding: PopupBabyOnlineRetainBinding

  init {
    setContentView(R.layout.popup_baby_online_retain)
    setBackPressEnable(false)
    setOutSideDismiss(false)
    setOutSideTouchable(false)
    setOverlayNavigationBar(true)
  }

  override fun onViewCreated(contentView: View) {
    mBinding = PopupBabyOnlineRetainBinding.bind(contentView)
    mBinding.apply {
      tvTitle.text = getStringForHtml(R.string.popup_baby_online_retain_title)

      arrayOf(tvWatchTheVideo, tvCancel).setOnClick {
        dismiss()
        // True only for the watch-video button; cancel yields false.
        listener.invoke(it == tvWatchTheVideo)
        //不再提醒按钮的逻辑
        if (cbNoLongerRemind.isChecked) {
          // Writes only when the box is checked, so an unchecked box leaves the stored flag as it
          // was.
          putMmkvBoolean(KEY_BABY_ONLINE_RETAIN_DIALOG_SHOW, false)
        }
        // Both events carry the checkbox state, so the report shows whether reminders were turned
        // off.
        when (it) {
          tvWatchTheVideo -> EventReport.SUNSHINE_BABY_POPUP_AD_CLICK.report(
            "no_reminders" to cbNoLongerRemind.isChecked
          )
          tvCancel -> EventReport.SUNSHINE_BABY_POPUP_EXIT_CLICK.report(
            "no_reminders" to cbNoLongerRemind.isChecked
          )
          else -> {}
        }
      }
    }
    // Reported each time the content view is created, separately from the button events.
    EventReport.SUNSHINEBABY_POPUP_VIEW.report()
  }
}
