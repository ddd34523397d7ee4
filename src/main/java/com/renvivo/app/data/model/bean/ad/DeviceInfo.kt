/*
 * Holds device identifiers that Gson fills from the JSON keys named in each annotation rather than
 * from the property names.
 */
package com.renvivo.app.data.model.bean.ad

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("AndroidID") val androidID: String?,
    @SerializedName("GAID") val gaID: String?,
    @SerializedName("How to config TestMode") val howToConfigTestMode: String?,
    @SerializedName("IMEI") val imei: String?,
    @SerializedName("OAID") val oaID: String?,
)
