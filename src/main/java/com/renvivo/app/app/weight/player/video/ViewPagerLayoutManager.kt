/*
 * Attaches a PagerSnapHelper when the list attaches and derives the page events from list
 * callbacks: a child attached while it is the only child means the first layout, a detached child
 * is a released page whose direction comes from the sign of the last scroll, and idle scrolling
 * reports the snapped view as selected.
 */
package com.renvivo.app.app.weight.player.video

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** A vertical list that pages one full-screen item at a time and reports the pages to [OnViewPagerListener]. */
class ViewPagerLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The last dy passed to scrollVerticallyBy; positive means the content moved up, toward the
     * next page.
     */
    private var drift = 0

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Fires whenever an attach leaves exactly one child.
            if (childCount == 1) listener?.onInitComplete()
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            val position = getPosition(view)
            // A swipe up with dy 40 makes drift positive, so isNext is true; a drift of 0 also
            // counts as next.
            listener?.onPageRelease(drift >= 0, position)
        }
    }

    fun setOnViewPagerListener(listener: OnViewPagerListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        // Removed on detach so attaching again does not add the listener twice.
        view.removeOnChildAttachStateChangeListener(attachListener)
        recyclerView = null
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // With no snapped view, such as an empty list, nothing is reported.
            val view = snapHelper.findSnapView(this) ?: return
            val position = getPosition(view)
            // With 10 items, position 9 is reported as the bottom.
            listener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
