package com.renvivo.app.app.ext

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson

/* Resources of the app (strings, colours, drawables, dp) read without a context, and the receiver and
   getter forms of other ext functions that the code calls. */

fun getString(@StringRes id: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) Utils.getApp().getString(id) else Utils.getApp().getString(id, *formatArgs)

@JvmName("stringOf")
fun Int.getString(vararg formatArgs: Any?): String = com.renvivo.app.app.ext.getString(this, *formatArgs)

fun getStringForRes(@StringRes id: Int, vararg formatArgs: Any?): String = getString(id, *formatArgs)

@JvmName("getStringOf")
fun Int.getStringForRes(vararg formatArgs: Any?): String = com.renvivo.app.app.ext.getString(this, *formatArgs)

/** The string as HTML (its tags styled). */
fun getStringForHtml(@StringRes id: Int, vararg formatArgs: Any?): Spanned =
    Html.fromHtml(getString(id, *formatArgs), Html.FROM_HTML_MODE_LEGACY)

fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

fun getColorForRes(@ColorRes id: Int): Int = getColor(id)

@JvmName("getColorOf")
fun Int.getColorForRes(): Int = getColor(this)

val Int.color: Int @JvmName("colorOf") get() = getColor(this)

fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), id)

fun getDrawableForRes(@DrawableRes id: Int): Drawable? = getDrawable(id)

@JvmName("getDrawableOf")
fun Int.getDrawableForRes(): Drawable? = getDrawable(this)

val Int.drawable: Drawable? @JvmName("drawableOf") get() = getDrawable(this)

/** dp in px. */
fun getDp(dp: Int): Int = dpToPx(dp.toFloat()).toInt()

@JvmName("getDpOf")
fun Int.getDp(): Int = getDp(this)

@JvmName("getDpOf")
fun Float.getDp(): Float = dpToPx(this)

fun getDp(dp: Float): Float = dpToPx(dp)

val Float.dp: Float @JvmName("dpValueOf") get() = dpToPx(this)

val Int.getDp: Int @JvmName("dpOfProperty") get() = getDp(this)

val Int.dp: Int @JvmName("dpValueOf") get() = getDp(this)

private fun dpToPx(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Utils.getApp().resources.displayMetrics)

/** The app-wide Gson ([gson]). */
fun getGson(): Gson = gson

/** The current time, corrected by the server's clock ([currentTimeStamp]). */
fun getCurrentTimeStamp(): Long = currentTimeStamp

/** [millis2String] of this time. */
@JvmName("millis2StringOf")
fun Long.millis2String(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = millis2String(this, pattern)

/** [showToast] of this text (nothing when null). */
@JvmName("showToastOf")
fun String?.showToast() {
    if (this != null) showToast(this)
}

@JvmName("showErrorToastOf")
fun String.showErrorToast() = showErrorToast(this)

@JvmName("showSuccessToastOf")
fun String.showSuccessToast() = showSuccessToast(this)

@JvmName("showWarnToastOf")
fun String.showWarnToast() = showWarnToast(this)

/** [showToast] of this string resource. */
@JvmName("showToastOf")
fun Int.showToast() = showToast(this)

/** Sets this bar's progress and its progress drawable. */
fun android.widget.ProgressBar.setProgressDrawable(progress: Int, @DrawableRes drawableRes: Int) {
    progressDrawable = getDrawable(drawableRes)
    this.progress = progress
}

/** [isValidJsonObject] in the call form part of the code uses. */
@JvmName("validJsonObject")
fun isValidJsonObject(json: String?): Boolean = json.isValidJsonObject()
