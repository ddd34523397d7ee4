/*
 * Returns the monitor camera list straight from the API service's getMonitorCameras call.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.getApiService
import com.renvivo.app.data.model.bean.lives.MonitorCamerasResponse

/**
 * 获取监控列表
 */
suspend fun getCameras(): MonitorCamerasResponse {
    return getApiService().getMonitorCameras()
}
