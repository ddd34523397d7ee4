package com.renvivo.app.data.model.bean

/**
 * 日志的种类
 */
enum class PublishMomentType(val type: Int) {
    /**
     * Codes start at 1, so type is always ordinal plus one.
     */
    IMAGE(1),// 图片
    VIDEO(2),// 视频
    AUDIO(3),// 音频
    TEXT(4)// 文本
}
