/*
 * Builds an AutoHeightViewPager inside a live activity, using a three-page adapter whose pages
 * have minimum heights of 100, 200 and 300 px. The test moves the pager to page 1 and then to page
 * 2, draining the main looper after each move, and expects the pager's laid-out height to match
 * the third page.
 */
package com.renvivo.app.app.weight.viewpager

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A pager as tall as the page it shows. */
@RunWith(RobolectricTestRunner::class)
class AutoHeightViewPagerTest {

    /** Swiped to the third of three pages (the first then let go), the pager takes that page's height. */
    @Test
    fun aPagerSwipedToItsThirdPageTakesThatPagesHeight() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = AutoHeightViewPager(host, null)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, page: Any) = view === page
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                FrameLayout(host).apply { minimumHeight = 100 * (position + 1) }.also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
        }
        // WRAP_CONTENT leaves the height to the pager's own measuring instead of the parent's
        // size.
        host.setContentView(FrameLayout(host).apply { addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })
        for (page in 1..2) {
            pager.setCurrentItem(page, false)
            // The idle runs the layout that the page change requests. Without it, height would
            // still hold the earlier layout's value.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(300, pager.height)
    }
}
