package com.netease.yunxin.kit.chatkit.ui

/**
 * Obtains the width and height of a video file
 */
interface IVideoBoundsListener {
    /**
     * Null means the bounds could not be obtained for that path.
     */
    fun getVideoBounds(videoFilePath: String): IntArray?
}
