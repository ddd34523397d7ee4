/*
 * Shows a top-anchored popup that explains a permission request with one required title and
 * content pair and an optional second pair. The texts are bound once when the content view is
 * created.
 */
package com.renvivo.app.app.weight.popu.permission

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.databinding.PopuRequestPermissionBinding
import com.renvivo.base.ext.view.visible
import razerdp.basepopup.BasePopupWindow

class RequestPermissionPopup(
    context: Context?,
    private val title1: String,
    private val content1: String,
    private val title2: String? = null,
    private val content2: String? = null
) : BasePopupWindow(context) {

    private var mBinding: PopuRequestPermissionBinding? = null

    init {
        setContentView(R.layout.popu_request_permission)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        popupGravity = Gravity.TOP
    }

    override fun onViewCreated(contentView: View) {
        PopuRequestPermissionBinding.bind(contentView).run {
            tvTitle1.text = title1
            tvContent1.text = content1
            // A null second title or content leaves that view with the visibility set in the
            // layout; visible() is called only when text is supplied.
            title2?.let {
                tvTitle2.text = it
                tvTitle2.visible()
            }
            content2?.let {
                tvContent2.text = it
                tvContent2.visible()
            }
            mBinding = this
        }
    }
}
