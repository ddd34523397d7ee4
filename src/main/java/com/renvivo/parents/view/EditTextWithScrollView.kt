/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent by deciding, on each
 * touch event, whether the parent may intercept the gesture.
 */
package com.renvivo.parents.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import kotlin.jvm.JvmOverloads

class EditTextWithScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:
    Int = 0
) : EditText(context, attrs, defStyleAttr) {
    // 上下方向是否可以滑动
    private var mCanVerticalScroll = false
    // 记录开始的Y坐标
    private var startX = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        var requestHorizontalScroll = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.y
                // If the text fits with no scroll in either direction, the parent may intercept
                // from the start and later events skip the check.
                mCanVerticalScroll = canScrollVertically(1) || canScrollVertically(-1)
                parent.requestDisallowInterceptTouchEvent(mCanVerticalScroll)
            }
            else -> {
                if (mCanVerticalScroll) {
                    // Vertical movement picks which vertical end to check; when that end is
                    // reached, the parent may intercept again.
                    var dx = startX - event.y
                    // dx above zero means the finger moved up; e.g. a start of 300 and a current Y
                    // of 250 give dx 50, so the bottom end is checked.
                    requestHorizontalScroll = if (dx > 0) { // 上(滚动到底部)
                        canScrollVertically(1)
                    } else { // 下(滚动到顶部)
                        canScrollVertically(-1)
                    }
                    parent.requestDisallowInterceptTouchEvent(requestHorizontalScroll)
                }
            }
        }
        // Returning true while the text can still scroll keeps this view receiving the rest of the
        // gesture even if the EditText itself declined the event.
        return super.dispatchTouchEvent(event) || requestHorizontalScroll
    }
}
