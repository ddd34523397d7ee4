/*
 * Holds a teacher record that can be passed as a Parcelable, sorted or grouped by the letter
 * PinYinStringHelper gives for the name, and compared by id alone. The select flag is a var, so it
 * can be toggled in place, while equality and hashing ignore it.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.renvivo.app.app.utils.PinYinStringHelper

data class Teacher(
    val avatar: String? = null,
    val gender: Long? = null,
    val id: String? = null,
    val mobile: String? = null,
    val name: String? = null,
    val reCode: String? = null,
    val title: String? = null,
    var select: Boolean = false,
    val needCancel: Boolean = false
) : Parcelable {

    /**
     * Mirrors writeToParcel field by field: gender follows a 1/0 marker int so a null gender
     * survives the round trip, and both booleans travel as ints where any nonzero value means
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        gender?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(id)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(reCode)
        parcel.writeString(title)
        parcel.writeInt(if (select) 1 else 0)
        parcel.writeInt(if (needCancel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    val firstStr: String
        get() = PinYinStringHelper.getAlpha(name)

    /**
     * Teachers with the same id are equal even if their names or select flags differ, and two
     * teachers with null ids are equal; hashCode uses the same id, so sets and maps stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Teacher) {
            return false
        }
        return other.id == this.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    companion object CREATOR : Parcelable.Creator<Teacher> {
        override fun createFromParcel(parcel: Parcel): Teacher {
            return Teacher(parcel)
        }

        override fun newArray(size: Int): Array<Teacher?> {
            return arrayOfNulls(size)
        }
    }
}
