package com.renvivo.app.app.ext

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvivo.app.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/* Lists, pagers and their tab indicators, set up the way the screens use them. */

/** This list with [layoutManager] and [adapter]. */
fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.layoutManager = layoutManager
    this.adapter = adapter
    return this
}

/** This pager shows [fragments], one page each. */
fun ViewPager2.init(activity: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}

/** Scrolls this list to its last item. */
fun RecyclerView.scrollToBottom() {
    val count = adapter?.itemCount ?: 0
    if (count > 0) scrollToPosition(count - 1)
}

/** An item click listener that drops a click within 500 ms of the last one. */
fun BaseQuickAdapter<*, *>.setNbOnItemClickListener(onClick: (BaseQuickAdapter<*, *>, android.view.View, Int) -> Unit) {
    var last = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - last >= 500) {
            last = now
            onClick(adapter, view, position)
        }
    }
}

/**
 * Tabs of [titles] above [viewPager]: a tap selects the page, paging moves the line. With
 * [isAutoEquals] the tabs share the width evenly; [isSmoothScroll] animates the page a tap selects.
 * [indicatorBlock] styles the line, [customView] each tab's text.
 */
fun MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: List<String>,
    isAutoEquals: Boolean = false,
    isSmoothScroll: Boolean = true,
    indicatorBlock: LinePagerIndicator.() -> Unit = {},
    customView: (TextView, Int) -> Unit = { _, _ -> },
) {
    val tabs = CommonNavigator(context)
    tabs.isAdjustMode = isAutoEquals
    tabs.adapter = object : CommonNavigatorAdapter() {
        override fun getCount() = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView = SimplePagerTitleView(context).apply {
            text = titles[index]
            normalColor = getColor(R.color.tab_text_normal)
            selectedColor = getColor(R.color.colorPrimary)
            setOnClickListener { viewPager.setCurrentItem(index, isSmoothScroll) }
            customView(this, index)
        }

        override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context).apply {
            mode = LinePagerIndicator.MODE_EXACTLY
            setColors(getColor(R.color.colorPrimary))
            indicatorBlock()
        }
    }
    navigator = tabs
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
            this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)

        override fun onPageSelected(position: Int) = this@bindViewPager2.onPageSelected(position)

        override fun onPageScrollStateChanged(state: Int) = this@bindViewPager2.onPageScrollStateChanged(state)
    })
}

/** The positional form, with the tab text styled before the line. */
fun MagicIndicator.bindViewPager2(
    viewPager: ViewPager2,
    titles: List<String>,
    isAutoEquals: Boolean,
    isSmoothScroll: Boolean,
    customView: (TextView, Int) -> Unit,
    indicatorBlock: (LinePagerIndicator) -> Unit,
) = bindViewPager2(viewPager, titles, isAutoEquals, isSmoothScroll, indicatorBlock, customView)
