/*
 * Suspends until the API service returns camera access time data, then returns it unchanged.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.CameraAccessTimeResponse

/**
 * 获取摄像头访问时间
 */
suspend fun getCameraAccessTime(): CameraAccessTimeResponse {
    return getApiService().getCameraAccessTime()
}
