/*
 * Classifies each scroll change of this nested scroll view as a user drag, a fling or a
 * programmatic scroll, and reports it to one optional listener. The view registers itself as its
 * own touch listener and scroll-change listener. Touches set isUserTouching and feed a gesture
 * detector, whose fling callback sets isFlinging. Each scroll change picks a type from those two
 * flags, with touching taking priority, and then restarts a 100 ms timer that clears isFlinging
 * once the changes stop.
 */
package com.renvivo.app.app.weight.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView

import com.renvivo.app.app.utils.log.ALog

/**
 * 1. 实现了 OnTouchListener：用于检测用户的原始触摸（手指压在屏幕上），从而将“用户拖拽”与“惯性滚动”进行区分。
 *
 * 2. 实现了 OnScrollChangeListener：NestedScrollView 独有的监听器，用于获取实时的滚动坐标（scrollY - scrollX 等）。
 *
 * 3. 状态管理：使用 isUserTouching 标记手指是否按住，使用 isFlinging 标记是否处于惯性滚动阶段。
 *
 * 4. 滚动停止检测：通过在 onScrollChange 中使用 postDelayed 和 removeCallbacks 实现的一个简易防抖（Debounce）逻辑。如果坐标在 100ms 内不再改变，说明滚动真正停止了。
 *
 * 5. 内部枚举 ScrollType：定义了滚动的三种状态：USER_DRAG（拖拽）、 FLING（惯性飞行）、PROGRAMMATIC（代码控制）。
 *
 */
class CustomNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : NestedScrollView(context, attrs), View.OnTouchListener, NestedScrollView.OnScrollChangeListener {
    /**
     * Stays true from a down or move until an up or cancel, and it outranks isFlinging, so every
     * scroll change while a finger is down reports USER_DRAG.
     */
    private var isUserTouching = false

    // 1. 定义滚动类型边界
    enum class ScrollType { USER_DRAG, FLING, PROGRAMMATIC }

    interface ScrollTypeListener {
        /**
         * Called once per scroll change with the new and the previous vertical offset; horizontal
         * offsets are not passed on.
         */
        fun onScrollByType(type: ScrollType, scrollY: Int, oldScrollY: Int)
    }

    /**
     * While this is null, scroll changes are still classified and the stop timer still runs, but
     * no one is told.
     */
    private var scrollTypeListener: ScrollTypeListener? = null
    private lateinit var gestureDetector: GestureDetectorCompat
    private var isFlinging = false

    init {
        // 监听原始触摸事件，用于区分是否是用户拖动
        setOnTouchListener(this)
        // 监听 NestedScrollView 的滚动事件
        setOnScrollChangeListener(this)
        // The detector's callbacks run inside onTouch, before the action switch there.
        gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                isFlinging = false
                return super.onDown(e)
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A fling is recognised on the up event, and the same onTouch call then clears
                // isUserTouching, so the scroll changes that follow report FLING.
                isFlinging = true
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
    }

    fun setScrollTypeListener(listener: ScrollTypeListener?) {
        this.scrollTypeListener = listener
    }

    /**
     * The scrolling itself is done by the base class's onTouchEvent called at the end, and its
     * result becomes this listener's result.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        //先让手势探测器处理，但不拦截
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isUserTouching = true
                isFlinging = false
            }
            MotionEvent.ACTION_MOVE -> {
                isUserTouching = true
            }
            // Cancel is treated like up, so a gesture taken over elsewhere also stops counting as
            // a drag.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isUserTouching = false
            }
        }
        // 不拦截事件，让系统正常处理Fling
        return super.onTouchEvent(event)
    }

    // 2. 核心监听实现：Debounce（防抖）以判断滚动是否真正停止
    private val mScrollEndRunnable = Runnable {
        // After this runs, later scroll changes with no new fling report PROGRAMMATIC.
        isFlinging = false
        ALog.dToFile("CustomNestedScrollView", "Scroll Stopped, Fling reset")
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // A quick swipe and lift gives touching false and flinging true, so FLING; a scrollTo call
        // with no fling pending gives PROGRAMMATIC.
        val currentType = when {
            isUserTouching -> ScrollType.USER_DRAG
            isFlinging -> ScrollType.FLING
            else -> ScrollType.PROGRAMMATIC
        }
        scrollTypeListener?.onScrollByType(currentType, scrollY, oldScrollY)

        // Cancelling and reposting on every change means the runnable fires only 100 ms after the
        // last change; changes every 16 ms during a fling keep pushing it back.
        removeCallbacks(mScrollEndRunnable)
        postDelayed(mScrollEndRunnable, 100)
    }


}
