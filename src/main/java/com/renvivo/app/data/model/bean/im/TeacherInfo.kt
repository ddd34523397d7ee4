/*
 * Holds a teacher's profile, filled from JSON by Gson with imAccountID taken from "imAccountId",
 * and parcelable for passing between Android components. All five fields are nullable strings
 * written with writeString, which handles null itself, so no presence flags are needed.
 */
package com.renvivo.app.data.model.bean.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TeacherInfo(
    val avatar: String? = null,
    val id: String? = null,
    @SerializedName("imAccountId")
    val imAccountID: String? = null,
    val name: String? = null,
    val roleName: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(id)
        parcel.writeString(imAccountID)
        parcel.writeString(name)
        parcel.writeString(roleName)
    }

    companion object CREATOR : Parcelable.Creator<TeacherInfo> {
        /**
         * Fields must be read in exactly the order writeToParcel writes them, because reordering
         * either side shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): TeacherInfo {
            return TeacherInfo(
                avatar = parcel.readString(),
                id = parcel.readString(),
                imAccountID = parcel.readString(),
                name = parcel.readString(),
                roleName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TeacherInfo?> {
            return arrayOfNulls(size)
        }
    }
}
