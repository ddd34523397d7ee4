package com.renvivo.app.data.model.bean.lives

/**
 * Desc   :设备的视频画质配置
 */
data class YsDeviceConfig(
    // 各设备对应的视频质量档位
    var deviceConfig: MutableMap<String, YsQualityConfig> = mutableMapOf()
)
