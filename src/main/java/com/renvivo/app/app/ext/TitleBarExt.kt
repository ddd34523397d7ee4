/*
 * Applies the default setup to a possibly null TitleBar: title stroke 2.5, end ellipsis on
 * overflow and the given listener; on null it does nothing.
 */
package com.renvivo.app.app.ext

import android.text.TextUtils

import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.base.ext.view.setStrokeWidth
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * 默认的TitleBar初始化
 */
fun TitleBar?.init(listener: OnTitleBarListener = DefaultTitleBarListener()) {
    this?.getTitleView()?.setStrokeWidth(2.5f)
    this?.setTitleOverflowMode(TextUtils.TruncateAt.END)
    this?.setOnTitleBarListener(listener)
}
