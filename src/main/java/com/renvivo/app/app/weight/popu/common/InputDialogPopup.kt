/*
 * Shows a dialog with a single text field and returns its trimmed contents to onPositive when the
 * positive button is tapped. The title and the negative button are hidden when their arguments are
 * null, and maxLength caps the input length.
 */
package com.renvivo.app.app.weight.popu.common

import android.content.Context
import android.text.InputFilter
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.databinding.PopuInputBinding
import com.renvivo.base.ext.view.gone
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import razerdp.basepopup.BasePopupWindow

class InputDialogPopup(
    context: Context,
    private val title: String? = null,
    private val hintText: String? = null,
    private val positiveText: String = getString(R.string.dialog_ok),
    private val negativeText: String? = getString(R.string.dialog_cancel),
    private val maxLength: Int = 5,
    private val onPositive: ((content: String) -> Unit)? = null,
    private val onNegative: (() -> Unit)? = null
) : BasePopupWindow(context) {

    private lateinit var mBinding: PopuInputBinding

    init {
        setContentView(R.layout.popu_input)
    }

    override fun onViewCreated(contentView: View) {
        val binding = PopuInputBinding.bind(contentView)
        title?.apply {
            binding.tvTitle.text = title
        } ?: let {
            binding.tvTitle.gone()
        }

        hintText?.apply { binding.etContent.hint = hintText }
        binding.tvPositive.text = positiveText
        negativeText?.apply { binding.tvNegative.text = negativeText } ?: let {
            binding.tvNegative.gone()
            binding.line.gone()
        }

        binding.tvPositive.setOnClickListener {
            // The text is trimmed before the callback, so input made only of spaces arrives as an
            // empty string. The popup then closes whatever the callback does.
            onPositive?.invoke(binding.etContent.text.toString().trim())
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }
        binding.tvNegative.setOnClickListener {
            onNegative?.invoke()
            dismiss()
            ViewClickHookAop.trackViewOnClick(it)
        }
        // Typed or pasted text beyond maxLength characters (5 by default) is cut off by the
        // filter; for example, typing "abcdefg" leaves "abcde".
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        mBinding = binding
    }
}
