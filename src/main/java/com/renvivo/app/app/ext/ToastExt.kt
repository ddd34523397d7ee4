/*
 * Shows toasts through the Toaster library in a plain default look and in success, error and
 * warning styles, each in a small and a big layout. Each styled function fills a ToastParams with
 * the text, a long duration and a CustomToastStyle naming its own layout, then hands it to
 * Toaster.show. Small styled toasts sit at the bottom centre, raised by a quarter of the app
 * screen height. Big ones are centred with no offset. Every function has a String overload and a
 * string-resource overload, which differ only in where the text comes from.
 */
package com.renvivo.app.app.ext

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.renvivo.app.R
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.hjq.toast.style.CustomToastStyle

/**
 * 默认样式
 */
fun showToast(msg: String?){
    // Uses Toaster's own default style with a long duration. The nullable message is passed on as
    // it is.
    Toaster.showLong(msg)
}

fun showToast(@StringRes strRes: Int){
    // Hands the resource id to Toaster, unlike the styled overloads below, which resolve the text
    // themselves.
    Toaster.showLong(strRes)
}

/**
 * 成功样式
 */
fun showSuccessToast(msg: String){
    val toastParams = ToastParams()
    toastParams.text = msg
    toastParams.duration = Toast.LENGTH_LONG
    // The last two arguments are the x and y offsets. With bottom gravity the y offset raises the
    // toast: an app height of 2,000 px puts it 500 px above the bottom.
    toastParams.style = CustomToastStyle(
        R.layout.view_toast_success,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0,
        ScreenUtils.getAppScreenHeight()/4
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

fun showSuccessToast(@StringRes strRes: Int){
    val toastParams = ToastParams()
    // Resolved through the application context at call time. An unknown id throws
    // Resources.NotFoundException before anything is shown.
    toastParams.text = Utils.getApp().getString(strRes)
    toastParams.duration = Toast.LENGTH_LONG
    toastParams.style = CustomToastStyle(
        R.layout.view_toast_success,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0,
        ScreenUtils.getAppScreenHeight()/4
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

/**
 * 错误样式
 */
fun showErrorToast(msg: String){
    val toastParams = ToastParams()
    toastParams.text = msg
    toastParams.duration = Toast.LENGTH_LONG
    // Same placement as the success toast; only the layout differs.
    toastParams.style = CustomToastStyle(
        R.layout.view_toast_error,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0,
        ScreenUtils.getAppScreenHeight()/4
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

fun showErrorToast(@StringRes strRes: Int){
    val toastParams = ToastParams()
    // Text is resolved the same way as in the success overload, so the same missing-resource
    // failure applies.
    toastParams.text = Utils.getApp().getString(strRes)
    toastParams.duration = Toast.LENGTH_LONG
    toastParams.style = CustomToastStyle(
        R.layout.view_toast_error,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0,
        ScreenUtils.getAppScreenHeight()/4
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

/**
 * 警告样式
 */
fun showWarnToast(msg: String){
    val toastParams = ToastParams()
    toastParams.text = msg
    toastParams.duration = Toast.LENGTH_LONG
    // Warning layout with the same bottom placement and quarter-height offset as the success and
    // error toasts.
    toastParams.style = CustomToastStyle(
        R.layout.view_toast_warn,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0,
        ScreenUtils.getAppScreenHeight()/4
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

fun showWarnToast(@StringRes strRes: Int){
    val toastParams = ToastParams()
    toastParams.text = Utils.getApp().getString(strRes)
    toastParams.duration = Toast.LENGTH_LONG
    toastParams.style = CustomToastStyle(
        R.layout.view_toast_warn,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        0,
        ScreenUtils.getAppScreenHeight()/4
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

/**
 * 大的成功样式
 */
fun showSuccessBigToast(msg: String){
    val toastParams = ToastParams()
    toastParams.text = msg
    toastParams.duration = Toast.LENGTH_LONG
    // Only layout and gravity are given, so the big toast is centred with no offset.
    toastParams.style = CustomToastStyle(
        R.layout.view_big_toast_success,
        Gravity.CENTER
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

fun showSuccessBigToast(@StringRes strRes: Int){
    val toastParams = ToastParams()
    // Resolved through the application context at call time, like the small variants.
    toastParams.text = Utils.getApp().getString(strRes)
    toastParams.duration = Toast.LENGTH_LONG
    toastParams.style = CustomToastStyle(
        R.layout.view_big_toast_success,
        Gravity.CENTER
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

/**
 * 大的错误样式
 */
fun showErrorBigToast(msg: String){
    val toastParams = ToastParams()
    toastParams.text = msg
    toastParams.duration = Toast.LENGTH_LONG
    // Same centred placement as the big success toast; only the layout differs.
    toastParams.style = CustomToastStyle(
        R.layout.view_big_toast_error,
        Gravity.CENTER
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

fun showErrorBigToast(@StringRes strRes: Int){
    val toastParams = ToastParams()
    toastParams.text = Utils.getApp().getString(strRes)
    toastParams.duration = Toast.LENGTH_LONG
    toastParams.style = CustomToastStyle(
        R.layout.view_big_toast_error,
        Gravity.CENTER
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

/**
 * 大的警告样式
 */
fun showWarnBigToast(msg: String){
    val toastParams = ToastParams()
    toastParams.text = msg
    toastParams.duration = Toast.LENGTH_LONG
    // The layout is the only difference from the other big variants.
    toastParams.style = CustomToastStyle(
        R.layout.view_big_toast_warn,
        Gravity.CENTER
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}

fun showWarnBigToast(@StringRes strRes: Int){
    val toastParams = ToastParams()
    toastParams.text = Utils.getApp().getString(strRes)
    toastParams.duration = Toast.LENGTH_LONG
    // Same text resolution and centred placement as the String overload above.
    toastParams.style = CustomToastStyle(
        R.layout.view_big_toast_warn,
        Gravity.CENTER
    ) // 自定义Toast样式
    Toaster.show(toastParams) // 显示Toast
}
