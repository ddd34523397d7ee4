/*
 * Declares one no-argument callback, onShotLeaveApp, for implementers to handle.
 */
package com.netease.yunxin.kit.chatkit.ui

/**
 * 离开APP被截图回调
 */
interface IShotLeaveAppListener {
    fun onShotLeaveApp()
}
