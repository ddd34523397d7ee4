/*
 * Moves by translation, so the layout position stays fixed while the button follows the finger;
 * the down stores the finger's offset from the current translation, each move sets the translation
 * from it, and an up before passing the touch slop counts as a click.
 */
package com.renvivo.app.app.weight.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView

/** A floating button the user can drag anywhere inside its parent; a tap without a drag clicks it. */
class ShoppingCar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragged = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // With translationX 100 and rawX 300, downX is 200; moving the finger to 350 gives
                // x 150.
                downX = event.rawX - translationX
                downY = event.rawY - translationY
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX - downX
                val y = event.rawY - downY
                // Once dragged stays true until the next down, so small moves after the slop still
                // move the button.
                if (dragged || Math.abs(x - translationX) > touchSlop || Math.abs(y - translationY) > touchSlop) {
                    dragged = true
                    val parentView = parent as? android.view.View
                    // Translation runs from -left to parent width minus right, which keeps the
                    // button inside the parent.
                    translationX = if (parentView == null) x else x.coerceIn(-left.toFloat(), (parentView.width - right).toFloat())
                    translationY = if (parentView == null) y else y.coerceIn(-top.toFloat(), (parentView.height - bottom).toFloat())
                }
            }
            MotionEvent.ACTION_UP -> if (!dragged) performClick()
        }
        // Consuming every event keeps the move and up events coming.
        return true
    }
}
