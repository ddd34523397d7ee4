package com.renvivo.base.ext.util

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.google.gson.Gson
import com.renvivo.base.appContext
import java.math.BigDecimal
import java.math.RoundingMode

/** Full screen width in px (the real display, system bars included). */
fun getScreenWidth(): Int = realMetrics().widthPixels

/** Full screen height in px (the real display, system bars included). */
fun getScreenHeight(): Int = realMetrics().heightPixels

/** The width the app's window gets, in px. */
fun getAppScreenWidth(): Int = appContext.resources.displayMetrics.widthPixels

/** The height the app's window gets, in px. */
fun getAppScreenHeight(): Int = appContext.resources.displayMetrics.heightPixels

private fun realMetrics(): DisplayMetrics {
    val metrics = DisplayMetrics()
    val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    @Suppress("DEPRECATION")
    windowManager?.defaultDisplay?.getRealMetrics(metrics) ?: return appContext.resources.displayMetrics
    return metrics
}

fun dp2px(dp: Int): Int = (dp * appContext.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxOf")
fun Int.dp2px(): Int = dp2px(this)

fun px2dp(px: Int): Int = (px / appContext.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("px2dpOf")
fun Int.px2dp(): Int = px2dp(this)

fun getClipboardManager(): ClipboardManager? =
    appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

fun getNotificationManager(): NotificationManager? =
    appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

/** Puts this text on the clipboard. */
fun String.copyToClipboard() {
    getClipboardManager()?.setPrimaryClip(ClipData.newPlainText(null, this))
}

fun Any?.toJson(): String = Gson().toJson(this)

/** A count as shown: as it is below 10000, else in 万 with one decimal (12345 -> 1.2万, 20000 -> 2万). */
fun toFormattedString(count: Long): String {
    if (count < 10000) return count.toString()
    val value = BigDecimal(count).divide(BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros()
    return "${value.toPlainString()}万"
}

@JvmName("toFormattedStringOf")
fun Long.toFormattedString(): String = toFormattedString(this)

/** The shortest time between two clicks that are both taken, in ms. */
private const val CLICK_INTERVAL = 500L

private var lastClickTime = 0L

/** True when this click comes [interval] ms or more after the last one taken (across all views). */
private fun clickAllowed(interval: Long): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (now - lastClickTime < interval) return false
    lastClickTime = now
    return true
}

/** The same listener on each view; a click within 500 ms of the last one taken is dropped. */
fun setOnClick(listener: View.OnClickListener?, vararg views: View?) {
    views.forEach { view ->
        view?.setOnClickListener { if (clickAllowed(CLICK_INTERVAL)) listener?.onClick(it) }
    }
}

/** The listener named last, after the views. */
fun setOnClick(vararg views: View?, listener: View.OnClickListener?) = setOnClick(listener, *views)

@JvmName("setOnClickArray")
fun setOnClick(listener: View.OnClickListener?, views: Array<out View?>) = setOnClick(listener, *views)

/** This listener (an activity, fragment or popup) on each view. */
@JvmName("setOnClickThis")
fun View.OnClickListener.setOnClick(vararg views: View?) = setOnClick(this, *views)

@JvmName("setOnClickThisArray")
fun View.OnClickListener.setOnClick(views: Array<out View?>) = setOnClick(this, *views)

fun setOnClick(vararg views: View?, onClick: (View) -> Unit) = setOnClick(View.OnClickListener(onClick), *views)

@JvmName("setOnClickEach")
fun Array<out View?>.setOnClick(onClick: (View) -> Unit) = setOnClick(View.OnClickListener(onClick), *this)

fun View.setOnClick(onClick: (View) -> Unit) = setOnClick(View.OnClickListener(onClick), this)

/** The same listener on each view, every click taken. */
fun setOnClickNoInterval(listener: View.OnClickListener?, vararg views: View?) {
    views.forEach { it?.setOnClickListener(listener) }
}
