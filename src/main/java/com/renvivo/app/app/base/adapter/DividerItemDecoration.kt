/*
 * Reserves a band under list items in getItemOffsets and paints a filled rect into that band in
 * onDraw. Both ask hasDivider, so the space and the painting agree on which items get a line. The
 * setters return the decoration so calls chain; set them before the list lays out.
 */
package com.renvivo.app.app.base.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1px line below each item of a vertical list, inset by the left and right margins; with
 * [showLastDivider] false the last item gets none.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    private val showLastDivider: Boolean = true
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = Color.parseColor("#F1F1F1") }
    /**
     * Half a dp, truncated, but at least 1px: density 3.0 gives 1.5, so 1; density 4.0 gives 2.
     */
    private val height = maxOf(1, (0.5f * context.resources.displayMetrics.density).toInt())
    private var marginLeft = 0
    private var marginRight = 0

    fun setMarginLeft(margin: Int) = apply { marginLeft = margin }

    fun setMarginRight(margin: Int) = apply { marginRight = margin }

    fun setColor(color: Int) = apply { paint.color = color }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position (-1) gets no line. With showLastDivider false and 5
        // items, only positions 0 to 3 get one.
        return position >= 0 && (showLastDivider || position < (parent.adapter?.itemCount ?: 0) - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(view, parent)) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            // The band from getItemOffsets lies past the child's bottom margin, so the line starts
            // there.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect((parent.paddingLeft + marginLeft).toFloat(), top.toFloat(),
                (parent.width - parent.paddingRight - marginRight).toFloat(), (top + height).toFloat(), paint)
        }
    }
}
