/*
 * Carries a student record with an optional list of parents across Parcel boundaries. The list is
 * written as a presence flag, then a count, then each ParentInfo in turn through its own
 * writeToParcel. createFromParcel reads the same sequence and rebuilds each entry with
 * ParentInfo.CREATOR, so both sides must stay in step.
 */
package com.renvivo.app.data.model.bean.im

import android.os.Parcel
import android.os.Parcelable

data class StudentInfo(
    val avatar: String? = null,
    val id: String? = null,
    val name: String? = null,
    val parentList: ArrayList<ParentInfo>? = null // 支持多个家长
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(id)
        parcel.writeString(name)
        // A null list writes only 0 and reads back as null. An empty list writes 1 and then 0, and
        // reads back as an empty list, so the two cases stay distinct.
        if (parentList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentList.size)
            parentList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<StudentInfo> {
        override fun createFromParcel(parcel: Parcel): StudentInfo {
            val avatar = parcel.readString()
            val id = parcel.readString()
            val name = parcel.readString()
            val parentList = if (parcel.readInt() == 0) null else {
                val parentListSize = parcel.readInt()
                // The list is sized from the stored count. For example, a count of 2 reads two
                // ParentInfo records back to back.
                val parentList = ArrayList<ParentInfo>(parentListSize)
                for (i in 0 until parentListSize) {
                    parentList.add(ParentInfo.CREATOR.createFromParcel(parcel))
                }
                parentList
            }
            return StudentInfo(avatar, id, name, parentList)
        }

        override fun newArray(size: Int): Array<StudentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
