/*
 * Declares one check for whether scrollable content is at its bottom.
 */
package com.renvivo.parents.view.xrefreshView.listener

/**
 * 用于判断ScrollView/WebView是否滑到底部
 */
interface OnBottomLoadMoreTime {
    fun isBottom(): Boolean
}
