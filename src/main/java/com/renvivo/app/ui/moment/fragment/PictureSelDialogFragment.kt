/*
 * Shows a bottom-sheet dialog with its content inflated from dialog_picture_selector:
 * onCreateDialog builds the base dialog, sets the inflated view as its content and passes that
 * view to initView.
 */
package com.renvivo.app.ui.moment.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.renvivo.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 用于图片选择
 */
class PictureSelDialogFragment: BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Inflated with no parent because setContentView on the dialog supplies the container.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_picture_selector, null)
        dialog.setContentView(contentView)
        initView(contentView)
        return dialog
    }

    private fun initView(contentView: View) {

    }

}
