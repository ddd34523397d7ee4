/*
 * A ScrollView that neither intercepts nor consumes touch events, so touches go on to its children
 * or its parent and a drag never scrolls it.
 */
package com.renvivo.app.app.weight.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NonScrollableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ScrollView(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false // 不拦截触摸事件
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false // 不处理触摸事件
    }

}
