/*
 * Holds one student's details as nullable strings. Gson fills them from snake_case JSON keys, and
 * the class flattens itself to a Parcel by hand so it can be passed between Android components.
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.renvivo.app.data.model.bean.bus

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 学生信息
 */
data class SchoolBusStudent(
    val avatar: String? = null,
    @SerializedName("class_id")
    val classID: String? = null,
    @SerializedName("class_name")
    val className: String? = null,
    @SerializedName("grade_id")
    val gradeID: String? = null,
    @SerializedName("grade_name")
    val gradeName: String? = null,
    val name: String? = null,
    @SerializedName("student_id")
    val studentID: String? = null
) : Parcelable {
    /**
     * Reads by position: each readString fills the next parameter, so this order must match
     * writeToParcel exactly. Reordering either side swaps values without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(classID)
        parcel.writeString(className)
        parcel.writeString(gradeID)
        parcel.writeString(gradeName)
        parcel.writeString(name)
        parcel.writeString(studentID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SchoolBusStudent> {
            override fun createFromParcel(parcel: Parcel): SchoolBusStudent {
                return SchoolBusStudent(parcel)
            }

            override fun newArray(size: Int): Array<SchoolBusStudent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
