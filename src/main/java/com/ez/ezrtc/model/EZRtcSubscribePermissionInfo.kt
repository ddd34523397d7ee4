/*
 * Gson-mapped record of one subscribing client's permissions, with one Int per video, audio and
 * screen stream, each defaulting to 0.
 */
package com.ez.ezrtc.model

import com.google.gson.annotations.SerializedName

data class EZRtcSubscribePermissionInfo(
    @SerializedName("subClientId")
    val subClientId: Int = 0,
    @SerializedName("videoStream")
    val videoStream: Int = 0,
    @SerializedName("audioStream")
    val audioStream: Int = 0,
    @SerializedName("screenStream")
    val screenStream: Int = 0,
)
