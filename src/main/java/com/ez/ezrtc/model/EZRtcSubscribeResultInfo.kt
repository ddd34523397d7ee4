/*
 * Gson-mapped result of subscribing to one client's stream, whose raw streamType code
 * getUserStreamType translates into another numbering.
 */
package com.ez.ezrtc.model

import com.google.gson.annotations.SerializedName

data class EZRtcSubscribeResultInfo(
    @SerializedName("subClientId")
    val subClientId: Int = 0,
    @SerializedName("streamType")
    val streamType: Int = 0,
    @SerializedName("code")
    val code: Int = 0
){
    // streamType 2 -> 3, 4 -> 1, 8 -> 2, anything else -> 0
    fun getUserStreamType(): Int {
        // Starts at 0, so streamType 1 and any unlisted code, e.g. 16, both return 0.
        var userStreamType = 0
        when (streamType) {
            1 -> userStreamType = 0
            2 -> userStreamType = 3
            4 -> userStreamType = 1
            8 -> userStreamType = 2
        }
        return userStreamType
    }
}
