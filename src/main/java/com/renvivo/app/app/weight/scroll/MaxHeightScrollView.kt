package com.renvivo.app.app.weight.scroll

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** A scroll view that grows with its content up to [maxHeight] px (260dp by default), then scrolls. */
class MaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    var maxHeight = (260 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
