/*
 * Suspending wrapper that returns the API service's camera status response directly to the caller.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.CameraStatusResponse

/**
 * 获取摄像头状态
 */
suspend fun getCameraStatus(): CameraStatusResponse {
    return getApiService().getCameraStatus()
}
