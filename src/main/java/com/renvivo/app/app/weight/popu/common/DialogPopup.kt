/*
 * Builds a centered confirmation dialog whose title, message and buttons are shown or hidden
 * depending on which constructor arguments are non-null. Each button runs its callback before
 * calling dismiss, so onDismiss and its listener fire after the callback. Outside taps neither
 * dismiss the dialog nor reach the views beneath it.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.view.Gravity
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.databinding.PopuBinding
import com.renvivo.base.ext.view.gone
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import razerdp.basepopup.BasePopupWindow

class DialogPopup(
    context: Context?,
    private val title: String? = getString(R.string.dialog_title),
    private val content: CharSequence? = null,
    private val positiveText: String? = null,
    private val negativeText: String? = null,
    private val onPositive: (() -> Unit)? = null,
    private val onNegative: (() -> Unit)? = null
) : BasePopupWindow(context) {

    private var mBinding: PopuBinding? = null
    private var onDismissListener: (() -> Unit)? = null

    init {
        setContentView(R.layout.popu)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopuBinding.bind(contentView)
        // The title defaults to a string resource, so only an explicit null hides the title view.
        title?.apply {
            binding.tvTitle.text = title
        } ?: let {
            binding.tvTitle.gone()
        }

        content?.apply {
            binding.tvContent.text = content
            // lineCount is known only after layout, so the check is posted. A message that wraps
            // to two or more lines is centered, while a single line keeps the layout's gravity.
            binding.tvContent.post {
                if (binding.tvContent.lineCount > 1) binding.tvContent.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        // A null positiveText keeps the label set in the layout.
        positiveText?.apply { binding.tvPositive.text = positiveText }
        // Without negativeText the dialog has one button, so the negative view and its divider are
        // hidden.
        negativeText?.apply { binding.tvNegative.text = negativeText } ?: let {
            binding.tvNegative.gone()
            binding.line.gone()
        }

        binding.tvPositive.setOnClickListener {
            onPositive?.invoke()
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }
        binding.tvNegative.setOnClickListener {
            onNegative?.invoke()
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }
        mBinding = binding
    }
}
