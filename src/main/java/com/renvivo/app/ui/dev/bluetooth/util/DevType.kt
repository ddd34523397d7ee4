package com.renvivo.app.ui.dev.bluetooth.util

/**
 * 物联网设备类型。测温仪 or 晨检机
 */
enum class DevType {
    /**
     * Decides which cache key getDevCacheKey returns for the last device.
     */
    THERMOMETER, INSPECT
}
