/*
 * Suspending wrapper that returns the API service's camera configuration response as is.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.CameraConfigResponse

/**
 * 获取摄像头配置
 */
suspend fun getCameraConfig(): CameraConfigResponse {
    return getApiService().getCameraConfig()
}
