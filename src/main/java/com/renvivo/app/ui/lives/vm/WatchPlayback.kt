/*
 * Gson-mapped playback entry with an rtmpUrl plus start and end time strings, all empty by
 * default.
 */
package com.renvivo.app.ui.lives.vm

import com.google.gson.annotations.SerializedName

data class WatchPlayback(
    @SerializedName("rtmpUrl") var rtmpUrl: String = "",
    @SerializedName("startTime") var startTime: String = "",
    @SerializedName("endTime") var endTime: String = "",
)
