package com.renvivo.app.app.ext

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.renvivo.app.R
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import razerdp.basepopup.BasePopupWindow
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

/* The app's loading dialog (layout_loading: a message over a progress bar), one at a time. */

private var loadingPopup: BasePopupWindow? = null

/** Shows the loading dialog with [msg] (none: the progress bar alone) over [context] (else the top activity). */
fun showLoadingDialog(
    context: Context?,
    msg: String? = null,
    config: QuickPopupConfig = QuickPopupConfig().gravity(Gravity.CENTER).outSideDismiss(false)
): BasePopupWindow {
    dismissLoadingDialog()
    val host = context ?: KtxActivityManger.currentActivity ?: Utils.getApp()
    val popup = QuickPopupBuilder.with(host).contentView(R.layout.layout_loading).config(config).build()
    popup.contentView.findViewById<TextView>(R.id.loading_tips)?.apply {
        text = msg
        visibility = if (msg.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    popup.showPopupWindow()
    loadingPopup = popup
    return popup
}

@JvmName("showLoadingDialogOn")
fun Context.showLoadingDialog(msg: String?): BasePopupWindow = showLoadingDialog(this, msg)

fun dismissLoadingDialog() {
    // A popup shown before its page's window is attached waits for it and is not showing yet: it goes once it shows.
    loadingPopup?.run { if (isShowing) dismiss() else setOnPopupWindowShowListener { dismiss() } }
    loadingPopup = null
}

/** The loading dialog with no message. */
@JvmOverloads
fun showSmallLoadingDialog(context: Context? = null): BasePopupWindow = showLoadingDialog(context, null)

@JvmName("showSmallLoadingDialogOn")
fun Context?.showSmallLoadingDialog(): BasePopupWindow = showSmallLoadingDialog(this)

fun dismissSmallLoadingDialog() = dismissLoadingDialog()
