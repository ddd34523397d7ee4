/*
 * Declares a pluggable dialog display taking a Context, nullable title, content and button texts,
 * plus a ChoiceListener.
 */
package com.netease.yunxin.kit.chatkit.ui

import android.content.Context

import com.netease.yunxin.kit.common.ui.dialog.ChoiceListener

interface IShowDialogListener {
    fun showDialog(
        context: Context,
        title: String?,
        content: String?,
        positiveStr: String?,
        negativeStr: String?,
        choiceListener: ChoiceListener
    )
}
