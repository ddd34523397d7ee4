/*
 * Shows a promotional image built from an OperationGrids item, which the user can leave only
 * through the image or the close button.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.setImageUrl
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.discover.OperationGrids
import com.renvivo.app.databinding.PopupOperationalActivitiesBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow

class OperationalActivitiesPopup(context: Context, private val data: OperationGrids) :
    BasePopupWindow(context), View.OnClickListener {
    private lateinit var mBinding: PopupOperationalActivitiesBinding

    init {
        setContentView(R.layout.popup_operational_activities)
        // Back press and outside taps are disabled, so the popup closes only from onClick.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = PopupOperationalActivitiesBinding.bind(contentView)
        mBinding.ivBg.setImageUrl(data.img)
        // A view event with the title is reported each time the content view is created.
        EventReport.POPUP_VIEW.report("title" to data.title)
        setOnClick(
            mBinding.ivBg,
            mBinding.ivClose, listener = this
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBg -> {
                // Tapping the image passes data.link to JumpUtils.jump, or an empty string when
                // the link is null, then reports a click event and dismisses. The close button
                // only dismisses and reports nothing.
                JumpUtils.jump(data.link ?: "")
                EventReport.POPUP_CLICK.report("title" to data.title)
                dismiss()
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }
}
