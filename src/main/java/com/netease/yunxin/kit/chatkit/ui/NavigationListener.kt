package com.netease.yunxin.kit.chatkit.ui

import kotlin.Pair

/**
 * Page jump
 */
interface NavigationListener {
    /**
     * 页面跳转
     * @param path 页面路径
     * @param params 传值
     */
    fun onNavigation(
        path: String,
        params: Pair<String, *>
    )
}
