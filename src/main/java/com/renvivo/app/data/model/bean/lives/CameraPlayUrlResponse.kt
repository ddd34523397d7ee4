/*
 * Gson-mapped reply with a camera's live ID, online status, RTMP address and service time.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/**
 * Only cameraInfo is a var, defaulting to null, so it can be set after parsing.
 */
data class CameraPlayUrlResponse(
    @SerializedName("liveId") val liveID: String,
    val onlineStatus: Int,
    @SerializedName("rtmpUrl") val rtmpURL: String?,
    val serviceTime: String,
    var cameraInfo: MonitorCamera? = null
)
