/*
 * Collapses and expands a header above a SmartRefreshLayout by moving that layout's top margin
 * between getDp(88f) and getDp(120f) during nested scrolls. Upward pre-scrolls shrink the margin
 * first and pass only the leftover distance to the inner list. Downward distance the list cannot
 * use grows the margin, and when the gesture stops an OverScroller animates the margin to the
 * nearer limit. onLayoutChild must run first, because it caches the content view that the scroller
 * posts its frames on and the avatar that updateView resizes.
 */
package com.renvivo.app.app.weight.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.OverScroller
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.ext.getDp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class HeaderScrollingBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<SmartRefreshLayout?>(context, attrs) {
    private var scroller: OverScroller? = null
    private var contentView: View? = null
    /**
     * These are the margin limits; updateView measures progress across the span between them.
     */
    private val maxHeight = getDp(120f).toFloat()//最大值
    private val minHeight = getDp(88f).toFloat()//最小值
    private var ivAvatar: ImageView? = null
    private val headView: View? = null
    private var tvStudentName: TextView? = null
    private var tvSchoolName: TextView? = null
    private var tvTeacherName: TextView? = null
    /**
     * Holds the last margin applied by updateView so repeated values are skipped; it starts at 0,
     * so the first real update always applies.
     */
    private var oldTranslationY = 0f
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: SmartRefreshLayout,
        layoutDirection: Int
    ): Boolean {
        // Lets the parent lay out the child as usual, then caches views; returning true tells
        // CoordinatorLayout that layout was handled.
        parent.onLayoutChild(child, layoutDirection)
        contentView = child
        ivAvatar = parent.findViewById(R.id.ivAvatar)
        tvSchoolName = parent.findViewById(R.id.tvSchoolName)
        tvTeacherName = parent.findViewById(R.id.tvTeacherName)
        tvStudentName = parent.findViewById(R.id.tvStudentName)
        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        // Only vertical nested scrolls are claimed, so horizontal gestures never reach the
        // callbacks below.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // A new finger scroll cancels any running snap so the two do not fight over the margin.
        stopAutoScroll()

        //向上滑动且header没完全保留
        if (dy > 0) {
            //上移，按上移距离缩小标题栏.y
            //更新标题栏内容区.topMargin
            var target = ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
            // Example with minHeight 264: margin 300 and dy 50 give 250, which is below the
            // minimum, so consumed[1] becomes 250 + 50 − 264 = 36 and the list scrolls the
            // remaining 14.
            target -= dy

            //目标值不能小于minHeight
            if (target < minHeight) {
                //标题栏只显示minHeight，剩下的dy给子View滚动
                consumed[1] = (target + dy - minHeight).toInt()
                target = minHeight
            } else {
                //标题栏完全可以响应本次dy
                consumed[1] = dy
            }
            //不断更新
            updateView(target)
        }

    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            consumed
        )
        stopAutoScroll()

        if (dyUnconsumed < 0) {
            //子view下拉无法消耗的话，就自己消耗
            var target = ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0).toFloat()
            // dyUnconsumed is negative here, so subtracting it raises the margin; with limits 264
            // and 360, margin 350 and dyUnconsumed −20 give 370, which is clamped to 360.
            target -= dyUnconsumed

            //根据dy更新headerView高度
            if (target > maxHeight) {
                target = maxHeight
            } else if (target < minHeight) {
                target = minHeight
            }
            updateView(target)
        }
    }

    /**
     * 停止滑动时，自动滑动到顶部或底部
     */
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: SmartRefreshLayout,
        target: View,
        type: Int,
    ) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type)

        //header完全显示 不需要
        if ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 >= maxHeight)
            return
        //header完全未显示，不需要
        if ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 <= minHeight)
            return

        //判断位置
        val main = ((child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) - minHeight
        //处于min-max的高度区间，超过一半将隐藏，否则展示完全的header
        if (main < (maxHeight - minHeight) * 0.5f)
            stopAutoScroll().also {
                startAutoScroll(
                    (child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    minHeight.toInt(), 600
                )
            }
        else
            stopAutoScroll().also {
                startAutoScroll(
                    (child.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
                    maxHeight.toInt(), 600
                )
            }
    }

    private val scrollRunnable: Runnable = object : Runnable {
        override fun run() {
            // Each frame advances the scroller, applies its current Y as the margin and reposts
            // itself until computeScrollOffset reports that the scroll has finished.
            if (scroller != null && scroller!!.computeScrollOffset()) {
                updateView(scroller!!.currY.toFloat())
                contentView?.let { ViewCompat.postOnAnimation(it, this) }
            }
        }
    }

    private fun startAutoScroll(current: Int, target: Int, duration: Int) {
        // The scroller is created lazily from the content view's context, which onLayoutChild
        // supplies.
        if (scroller == null) scroller = OverScroller(contentView?.context)
        // A scroll still running is left alone; onStopNestedScroll calls stopAutoScroll first, so
        // this check passes there.
        if (scroller!!.isFinished) {
            contentView?.removeCallbacks(scrollRunnable)
            // The scroll runs only on Y from current by target minus current, so currY goes from
            // the current margin to the target.
            scroller!!.startScroll(0, current, 0, target - current, duration)
            contentView?.let { ViewCompat.postOnAnimation(it, scrollRunnable) }
        }
    }

    private fun stopAutoScroll() {
        // The posted frame callback is removed as well as the scroll aborted, so a stale frame
        // cannot apply one more margin.
        if (scroller != null && !scroller!!.isFinished) {
            scroller!!.abortAnimation()
            contentView?.removeCallbacks(scrollRunnable)
        }
    }

    //更新views ---topMargin
    private fun updateView(target: Float) {
        if (target == oldTranslationY) return
        oldTranslationY = target

        //算出比例，0-1
        val progress = (target - minHeight) / (maxHeight - minHeight)
        //contentView的平移
        contentView?.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            // Reassigning layoutParams requests a new layout so the margin change takes effect.
            params.topMargin = target.toInt()
            layoutParams = params
        }

        //avatar的改变
        ivAvatar?.apply {
            val params = layoutParams
            // The avatar grows from getDp(34) at progress 0 to getDp(34) plus getDp(16) at
            // progress 1, and width copies height to keep it square.
            params.height =
                (getDp(34) + getDp(16) * progress).toInt()
            params.width = params.height
            layoutParams = params
        }

        //name和desc的缩放
        headView?.apply {
            val params = layoutParams
            params.height = target.toInt()
            // The parent and non-parent variants scale different text views; each size goes from
            // its base at progress 0 to base plus its increment at progress 1.
            if (isParentApp()) {
                tvStudentName?.textSize = 14 + 4 * progress
                tvSchoolName?.textSize = 11 + 1 * progress
            } else {
                tvSchoolName?.textSize = 14 + 4 * progress
                tvTeacherName?.textSize = 11 + 1 * progress
            }
            layoutParams = params
        }
    }

}
