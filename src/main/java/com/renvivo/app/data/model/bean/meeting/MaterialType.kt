package com.renvivo.app.data.model.bean.meeting

/**
 * Each constant carries a fixed integer code from 1 to 4, so reordering the constants leaves those
 * codes unchanged.
 */
enum class MaterialType(val type: Int) {
    IMAGE(1),      // 图片
    VIDEO(2),      // 视频
    AUDIO(3),      // 音频
    OTHER(4)       // 其他
}
