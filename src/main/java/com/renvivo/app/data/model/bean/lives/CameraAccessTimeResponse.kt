package com.renvivo.app.data.model.bean.lives

/** The server time (to correct the clock) and each camera with its opening hours. */
data class CameraAccessTimeResponse(
    val serverTime: Long = 0,
    @com.google.gson.annotations.SerializedName(value = "accessList", alternate = ["list"])
    val accessList: ArrayList<MonitorCamera>? = null
)
