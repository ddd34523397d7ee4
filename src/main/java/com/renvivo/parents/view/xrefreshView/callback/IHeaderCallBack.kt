/*
 * Declares what a pull-to-refresh header provides: show and hide, normal, ready, refreshing and
 * finished states, updates while pulled, the last refresh time, and its height.
 */
package com.renvivo.parents.view.xrefreshView.callback

interface IHeaderCallBack {
    /**
     * 显示Header
     */
    fun show()

    /**
     * 隐藏
     */
    fun hide()

    fun onStateNormal()

    fun onStateReady()

    fun onStateRefreshing()

    /**
     * 刷新完成
     */
    fun onStateFinish(success: Boolean)

    /**
     * 根据当前被拉动的距离，更新Header
     */
    fun onHeaderMove(headerMovePercent: Double, offsetY: Int, deltaY: Int)

    /**
     * 设置最后刷新时间
     *
     * @param lastRefreshTime 最后刷新时间
     */
    fun setRefreshTime(lastRefreshTime: Long)

    /**
     * 获取Header的高度
     */
    val headerHeight: Int
}
