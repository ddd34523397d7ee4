/*
 * Clips the image's drawing to a rounded rectangle the size of the view; the path is rebuilt on
 * every draw, so new sizes and radii take effect, and setting radius forces a redraw.
 */
package com.renvivo.app.app.weight.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image with rounded corners ([radius] px, 8dp by default). */
class RoundedCornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var radius = 8 * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The path is reused, so it must be cleared or the rounded rectangles would pile up.
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Save and restore confine the clip to the image drawing.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
