/*
 * Holds one camera's live-stream record, read from JSON by Gson (the SerializedName keys map the
 * JSON fields) and passed between Android components as a Parcelable. Identity rests only on
 * liveID and platform. The class also serves as a Comparator that orders cameras by online status.
 * It exposes derived flags for a missing cover and for playback support.
 */
package com.renvivo.app.data.model.bean.lives

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Comparator

@Parcelize
data class MonitorCamera(
    var accessTimeInfo: AccessTimeInfo? = null,
    @SerializedName("cameraId")
    val cameraID: String?,
    var cameraName: String?,
    @SerializedName("liveId")
    val liveID: String?,
    var liveMode: Long?,
    /**
     * 摄像头是否在线
     */
    var online: Boolean?,
    /**
     * 设备平台
     */
    val platform: Int?,
    @SerializedName("rtmpUrl")
    var rtmpURL: String?,
    @SerializedName("snapshotUrl")
    var snapshotURL: String?,
    var watchNum: Long?,
    /**
     * 萤石平台序列号
     */
    @SerializedName("serialNo")
    var ysSerialNo: String?,
    /**
     * 频道号
     */
    @SerializedName("channel")
    var ysChannel: Int?,
    @SerializedName("classId")
    var classID: String? = ""
) : Parcelable, Comparator<MonitorCamera> {
    /**
     * Two cameras with the same liveID and platform are equal even if their names, URLs or status
     * differ, so sets and distinct() collapse them into one.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is MonitorCamera -> liveID == other.liveID && platform == other.platform
        else -> false
    }

    /**
     * Built from the same two fields as equals, so cameras that are equal always share a hash.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (liveID?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns 0 when both online flags match and 1 when only o1 is online, so an ascending sort
     * puts online cameras after the others.
     */
    override fun compare(o1: MonitorCamera, o2: MonitorCamera): Int = when {
        o1.online == o2.online -> 0
        o1.online == true -> 1
        else -> -1
    }

    /**
     * Computed on each read and not written to the parcel; it is true when there is no snapshot or
     * when the snapshot is one of the two fixed default cover images.
     */
    @IgnoredOnParcel
    val isNoCover: Boolean
        get() = snapshotURL.isNullOrEmpty()
                || snapshotURL == "https://media.example/production/app/camera/staff_cover.png"
                || snapshotURL == "https://media.example/production/app/camera/parent_cover.png"

    /**
     * True only for platform codes 2, 4 and 5.
     */
    val supportPlayback: Boolean
        get() = platform == 2 || platform == 4 || platform == 5
}
