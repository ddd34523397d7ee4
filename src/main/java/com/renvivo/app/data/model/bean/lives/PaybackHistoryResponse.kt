/*
 * Describes one playback segment: a stream URL, start and end times, and optional cloud file info
 * from the videogo SDK. The equals and hashCode overrides compare all four fields, which is the
 * same set of fields the data class would use by default. Whether the cloudPartInfoFile values
 * count as equal depends on that SDK class's own equals.
 */
package com.renvivo.app.data.model.bean.lives

import com.videogo.openapi.bean.resp.CloudPartInfoFile

data class PaybackHistoryResponse(
    val rtmpUrl: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val cloudPartInfoFile: CloudPartInfoFile? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaybackHistoryResponse) return false

        if (rtmpUrl != other.rtmpUrl) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (cloudPartInfoFile != other.cloudPartInfoFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rtmpUrl?.hashCode() ?: 0
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (cloudPartInfoFile?.hashCode() ?: 0)
        return result
    }
}
