/*
 * Gson model for one page of watch records, with page number, page size, total count and that
 * page's records.
 */
package com.renvivo.app.ui.lives.vm

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Because every parameter has a default, an instance can be built with no arguments, giving an
 * empty page with zero counts.
 */
data class WatchRecord(
    @SerializedName("pageNum") val pageNum: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 0,
    @SerializedName("records") val records: List<Record> = emptyList(),
    @SerializedName("total") val total: Int = 0
) {
    @Parcelize
    data class Record(
        @SerializedName("className") val className: String = "",
        @SerializedName("duration") val duration: Long = 0L, //持续时间
        @SerializedName("parentId") val parentId: Long = 0L,
        @SerializedName("parentName") val parentName: String = "",
        @SerializedName("startTime") val startTime: Long = 0L, //开始时间
        @SerializedName("studentId") val studentId: Long = 0L,
        @SerializedName("studentName") val studentName: String = "",
        @SerializedName("liveId") val liveId: String = "", // 直播id
        @SerializedName("status") val status: Int = 0,
        @SerializedName("times") val times: String = "", // 时间段
    ) : Parcelable
}
