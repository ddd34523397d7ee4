/*
 * Holds two activation counts read from JSON, with the unactivated count taken from the key
 * unactivateCount, and can be passed between Android components as a Parcelable.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudentActivateInfo(
    val activatedCount: Int,
    @SerializedName("unactivateCount")
    val unActivateCount: Int
) : Parcelable {
    /**
     * Reads the two ints in the order writeToParcel writes them, so swapping either side would
     * exchange the counts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(activatedCount)
        parcel.writeInt(unActivateCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StudentActivateInfo> {
        override fun createFromParcel(parcel: Parcel): StudentActivateInfo {
            return StudentActivateInfo(parcel)
        }

        override fun newArray(size: Int): Array<StudentActivateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
