/*
 * Declares what a load-more footer provides so XRefreshView can move it between ready, refreshing,
 * finished and complete states, show or hide it, and read whether it is showing and its height.
 */
package com.renvivo.parents.view.xrefreshView.callback

import com.renvivo.parents.view.xrefreshView.XRefreshView

interface IFooterCallBack {
    fun callWhenNotAutoLoadMore(xRefreshView: XRefreshView?)

    /**
     * 让Footer显示或者隐藏
     */
    fun show(show: Boolean)

    fun onStateReady()

    fun onStateRefreshing()

    /**
     * 数据已经全部加载完毕，没有更多的数据了
     *
     * @param hidefooter 不显示脚布局
     */
    fun onStateFinish(hidefooter: Boolean)

    fun onStateComplete()

    fun onReleaseToLoadMore()

    /**
     * 获取Footer当前是否已经显示
     */
    val isShowing: Boolean

    /**
     * 获取Footer的高度
     */
    val footerHeight: Int
}
