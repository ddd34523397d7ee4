/*
 * Holds a contact record linked to a student, maps its numeric relation code to a display label
 * and converts it to and from a Parcel. writeToParcel and createFromParcel must keep the same
 * field order and the same flag encoding for nullable ints, or every later field is misread.
 * Equality and hashing use id alone.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Parent(
        val avatar: String? = null,
        val firstContact: Int? = null,
        val id: String? = null,
        val imAccountId: String? = null,
        val mobile: String? = null,
        var name: String? = null,
        val reCode: String? = null,
        val relation: Int? = null,
        var studentId: String? = null,
        var select: Boolean = false
) : Parcelable {
    fun getRelationName(): String {
        // Codes 1..21 map to index code-1, so code 3 gives index 2. A null or out-of-range code
        // falls back to index 19, which holds the same label as codes 20 and 21.
        return arrayOf(
                "爸爸",  // 1
                "妈妈",  // 2
                "爷爷",  // 3
                "奶奶",  // 4
                "外公",  // 5
                "外婆",  // 6
                "伯父",  // 7
                "伯母",  // 8
                "叔叔",  // 9
                "婶婶",  // 10
                "姑父",  // 11
                "姑母",  // 12
                "舅舅",  // 13
                "舅妈",  // 14
                "姐姐",  // 15
                "哥哥",  // 16
                "嫂嫂",  // 17
                "姨妈",  // 18
                "姑丈",  // 19
                "其他亲属" ,// 20
                "其他亲属" ,// 21
        )[if (relation != null && relation in 1..21) relation - 1 else 19]
    }

    companion object CREATOR : Parcelable.Creator<Parent> {
        override fun createFromParcel(parcel: Parcel): Parent {
            // Arguments are evaluated left to right, so each flag readInt is consumed before its
            // value. A 0 flag skips the value read, matching writeToParcel.
            return Parent(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Parent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id is compared, so copies that differ in name or select are equal, and two records with
     * null ids are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Parent) return false
        return other.id == id
    }

    /**
     * Hashes only id so that it agrees with equals. A null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // nullable ints are written as a presence flag followed by the value
        if (firstContact == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(firstContact)
        }
        parcel.writeString(id)
        parcel.writeString(imAccountId)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(reCode)
        if (relation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(relation)
        }
        parcel.writeString(studentId)
        // select is written as 1 or 0, and createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (select) 1 else 0)
    }
}
