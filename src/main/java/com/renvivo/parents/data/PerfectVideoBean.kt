/*
 * Holds a video's fields, either a local file (path, duration) or an entry identified by uuid with
 * its metadata and display code, and passes them between components as a Parcelable. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The state checks
 * derive everything from uuid and display.
 */
package com.renvivo.parents.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class PerfectVideoBean() : Parcelable {

    var uuid = ""
    var path = ""
    var title = ""
    var titleSub = ""
    var summary = ""
    var columnId = 1
    var scopeType = 1
    var videoUrl = ""
    var cover = ""
    var scopeValue: String = ""
    var duration = 0L
    var display = 0

    /**
     * Leaves uuid at its default empty value, so a bean built here reports isEdit() as false.
     */
    constructor(path: String, duration: Long) : this() {
        this.path = path
        this.duration = duration
    }

    constructor(
        uuid: String,
        title: String,
        titleSub: String,
        summary: String,
        columnId: Int,
        scopeType: Int,
        videoUrl: String,
        cover: String,
        display: Int,
        scopeValue: String
    ) : this() {
        this.uuid = uuid
        this.title = title
        this.titleSub = titleSub
        this.summary = summary
        this.columnId = columnId
        this.scopeType = scopeType
        this.videoUrl = videoUrl
        this.cover = cover
        this.display = display
        this.scopeValue = scopeValue
    }

    /**
     * Mirrors writeToParcel field for field, with duration between path and title; reordering
     * either side shifts every later value. The !! reads throw if a null string comes back.
     */
    constructor(parcel: Parcel) : this() {
        uuid = parcel.readString()!!
        path = parcel.readString()!!
        duration = parcel.readLong()
        title = parcel.readString()!!
        titleSub = parcel.readString()!!
        summary = parcel.readString()!!
        columnId = parcel.readInt()
        scopeType = parcel.readInt()
        videoUrl = parcel.readString()!!
        cover = parcel.readString()!!
        scopeValue = parcel.readString()!!
        display = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(path)
        parcel.writeLong(duration)
        parcel.writeString(title)
        parcel.writeString(titleSub)
        parcel.writeString(summary)
        parcel.writeInt(columnId)
        parcel.writeInt(scopeType)
        parcel.writeString(videoUrl)
        parcel.writeString(cover)
        parcel.writeString(scopeValue)
        parcel.writeInt(display)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True whenever uuid holds any text; all other fields are ignored.
     */
    fun isEdit(): Boolean {
        return !TextUtils.isEmpty(uuid)
    }

    /**
     * isEdit guards this because display defaults to 0, equal to VIDEO_STATE_UNDER_REVIEW; without
     * it a bean from the path-and-duration constructor would report as under review.
     */
    fun isUnderReview(): Boolean {
        return isEdit() && display == VIDEO_STATE_UNDER_REVIEW
    }

    fun isAuditFailure(): Boolean {
        return isEdit() && VIDEO_STATE_AUDIT_FAILURE == display
    }

    /**
     * Swaps only the media file; uuid, title and display are kept, so an edited entry stays in
     * edit mode.
     */
    fun replace(path: String, duration: Long) {
        this.path = path
        this.duration = duration
    }

    /**
     * Named CREATOR so it acts as the Parcelable creator; it also holds the display codes used by
     * the state checks.
     */
    companion object CREATOR : Parcelable.Creator<PerfectVideoBean> {

        //待审核
        const val VIDEO_STATE_UNDER_REVIEW = 0

        //已上线
        const val VIDEO_STATE_ONLINE = 1

        //已下线
        const val VIDEO_STATE_OFFLINE = 2

        //审核失败
        const val VIDEO_STATE_AUDIT_FAILURE = 3

        override fun createFromParcel(parcel: Parcel): PerfectVideoBean {
            return PerfectVideoBean(parcel)
        }

        override fun newArray(size: Int): Array<PerfectVideoBean?> {
            return arrayOfNulls(size)
        }
    }
}
