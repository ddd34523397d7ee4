package com.renvivo.app.data.model.bean.lives

/**
 * Desc   :视频质量实体类
 */
data class VideoQuality(
    val videoQualityName: String,// 画质名称
    val videoLevel: Int,// 画质等级
    val streamType: Int = 1 // 码流类型
)
