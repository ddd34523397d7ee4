/*
 * Extends the library's line indicator so that, when two different colours are set, each draw
 * gives the paint a horizontal gradient across the current line rectangle before the base class
 * draws the line.
 */
package com.renvivo.app.app.weight.viewpager

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/** A tab indicator line whose colour runs from one colour to another along the line. */
class GradualLinePagerIndicator(context: Context) : LinePagerIndicator(context) {

    private var startColor = 0
    private var endColor = 0

    fun setGradualChangeColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Equal colours, including the initial 0 and 0, leave the paint's shader as it already
        // was.
        if (startColor != endColor) {
            val rect = lineRect
            paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, startColor, endColor, Shader.TileMode.CLAMP)
        }
        super.onDraw(canvas)
    }
}
