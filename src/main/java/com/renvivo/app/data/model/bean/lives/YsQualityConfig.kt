/*
 * Holds quality settings for one camera on a live: requested and current level, stream ID, whether
 * the switch succeeded, frame size and available qualities.
 */
package com.renvivo.app.data.model.bean.lives

/**
 * currentLevel defaults to targetLevel's value, and ysCameraNo has no default, so it must always
 * be passed.
 */
data class YsQualityConfig(
    val liveID: String = "",
    val ysSerial: String = "",
    val ysCameraNo: Int,
    var targetLevel: Int = 1,   // 目标等级
    var currentLevel: Int = targetLevel,  // 当前等级
    var streamType: Int = 2,    // 码流ID
    var switchSuccessful: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
    var quality: ArrayList<VideoQuality>? = null
)
