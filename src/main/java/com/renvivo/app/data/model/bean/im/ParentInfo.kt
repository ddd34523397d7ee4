/*
 * Holds one parent's contact record. Gson fills it from JSON, taking imAccountID from the
 * "imAccountId" key, and it is passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order. Each nullable Long is
 * preceded by an int flag, 0 for null and 1 for present. StudentInfo writes each of its parents
 * through this same pair.
 */
package com.renvivo.app.data.model.bean.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParentInfo(
    val avatar: String? = null,

    val firstContact: Long? = null,

    val id: String? = null,

    @SerializedName("imAccountId")
    val imAccountID: String? = null,

    val mobile: String? = null,

    val name: String? = null,

    val reCode: String? = null,

    val relation: Long? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // A Long can't be written with writeLong as null, so a flag int goes first: a null
        // firstContact writes only 0, while 5 writes 1 and then 5.
        if (firstContact == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(firstContact)
        }
        parcel.writeString(id)
        parcel.writeString(imAccountID)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(reCode)
        // relation uses the same flag scheme as firstContact, so any change here needs the
        // matching change in createFromParcel.
        if (relation == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(relation)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParentInfo> {
        override fun createFromParcel(parcel: Parcel): ParentInfo {
            return ParentInfo(
                avatar = parcel.readString(),
                firstContact = if (parcel.readInt() == 0) null else parcel.readLong(),
                id = parcel.readString(),
                imAccountID = parcel.readString(),
                mobile = parcel.readString(),
                name = parcel.readString(),
                reCode = parcel.readString(),
                relation = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ParentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
