package com.renvivo.app.app.ext

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils

/** Hides the soft keyboard of this activity's window (nothing when there is no activity). */
fun hideSoftKeyboard(activity: Activity?) {
    activity?.let { KeyboardUtils.hideSoftInput(it) }
}

/** Hides the soft keyboard this view holds. */
fun View.hideSoftKeyboard() = KeyboardUtils.hideSoftInput(this)
