/*
 * Holds optional location values for an ad request, each serialized by Gson under its annotated
 * key.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class AdGpsInfo(
    @SerializedName("amap_code") val amapCode: String? = null,
    @SerializedName("gps_time") val gpsTime: Int? = null,
    @SerializedName("lat") val lat: Float? = null,
    @SerializedName("lng") val lng: Float? = null
)
