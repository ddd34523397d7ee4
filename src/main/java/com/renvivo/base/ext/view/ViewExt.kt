package com.renvivo.base.ext.view

import android.graphics.Paint
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View.visibleOrGone(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(flag: Boolean) {
    visibility = if (flag) View.VISIBLE else View.INVISIBLE
}

/** Makes each view visible. */
fun setVisibles(vararg views: View?) {
    views.forEach { it?.visibility = View.VISIBLE }
}

/** Makes this view and each of [views] visible. */
fun View.setVisibles(vararg views: View?) {
    visibility = View.VISIBLE
    com.renvivo.base.ext.view.setVisibles(*views)
}

/** Hides each view (GONE). */
fun setGone(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}

/** Hides this view (GONE). */
fun View.setGone() {
    visibility = View.GONE
}

/** Makes each view INVISIBLE (it keeps its place). */
fun setInvisible(vararg views: View?) {
    views.forEach { it?.visibility = View.INVISIBLE }
}

/** Each view VISIBLE when [visible], else GONE. */
fun setVisibleOrGone(visible: Boolean, vararg views: View?) {
    views.forEach { it?.visibility = if (visible) View.VISIBLE else View.GONE }
}

/** Draws the text with an outline of this width, which makes it bolder. */
fun TextView.setStrokeWidth(width: Float) {
    paint.style = Paint.Style.FILL_AND_STROKE
    paint.strokeWidth = width
    invalidate()
}

fun setStrokeWidth(width: Float, vararg views: TextView?) {
    views.forEach { it?.setStrokeWidth(width) }
}

fun TextView.textString(): String = text.toString()

/** Calls [action] with the text after each change. */
fun TextView.afterTextChange(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = action(s?.toString() ?: "")
    })
}

/** A click listener that drops a click coming within [interval] ms of the last one it took. */
fun View.clickNoRepeat(interval: Long = 500, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= interval) {
            lastClick = now
            action(it)
        }
    }
}

/** Removes [child] when it is a child of this group. */
fun ViewGroup.safeRemoveView(child: View?) {
    if (child != null && child.parent === this) removeView(child)
}

/** The listener on this view and, for a group, on every view inside it. */
fun View.setAllScopeOnClickListener(listener: View.OnClickListener?) {
    setOnClickListener(listener)
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).setAllScopeOnClickListener(listener)
    }
}
