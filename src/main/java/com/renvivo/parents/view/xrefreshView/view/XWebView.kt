/*
 * A WebView that reports being scrolled to the bottom by comparing the content range with its
 * height plus the vertical scroll offset.
 */
package com.renvivo.parents.view.xrefreshView.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class XWebView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    WebView(
        mContext, attrs, defStyleAttr
    ) {

    /**
     * Needs exact equality: range 2000, height 800 and scrollY 1200 give true; scrollY 1199 gives
     * false.
     */
    val isBottom: Boolean
        get() = computeVerticalScrollRange() == height + scrollY

    /**
     * Made public so other classes can read the content height.
     */
    public override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }
}
