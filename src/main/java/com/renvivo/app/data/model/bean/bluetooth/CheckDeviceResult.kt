/*
 * Holds a bdAddr value and the JSON deviceId, which Gson reads into deviceID.
 */
package com.renvivo.app.data.model.bean.bluetooth

import com.google.gson.annotations.SerializedName

data class CheckDeviceResult(
    val bdAddr: String,
    @SerializedName("deviceId")
    val deviceID: String,
)
