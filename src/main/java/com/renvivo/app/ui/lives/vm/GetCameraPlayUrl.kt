/*
 * Requests the play address for one camera, keyed by the given liveID, from the API service.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.CameraPlayUrlResponse

/**
 * 获取摄像头播放地址
 */
suspend fun getCameraPlayUrl(liveID: String): CameraPlayUrlResponse {
    return getApiService().getCameraPlayUrl(liveID)
}
