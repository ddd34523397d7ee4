/*
 * Describes a student contact that can be sent as an Android Parcelable along with an optional
 * list of parents. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Equality and hashing use only id, so the select flag does not affect set or map
 * lookups.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.renvivo.app.app.utils.PinYinStringHelper

/**
 * 联系人-学生
 */
data class ContactStudent(
    val avatar: String? = "",
    val gender: Int = 0,
    val id: String? = "",
    val name: String? = "",
    val parentCount: Int = 0,
    val activateStatus: Int = 0,
    var parentList: ArrayList<Parent>? = null,
    val imAccountId: String = "",

    var select: Boolean = false

):Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        // presence flag, then size followed by each parent
        if (parcel.readInt() == 0) null else {
            // This is reached only when the presence flag was nonzero. Each parent is rebuilt
            // through Parent.CREATOR in the same order it was written.
            val size = parcel.readInt()
            val list = ArrayList<Parent>(size)
            for (i in 0 until size) {
                list.add(Parent.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeInt(gender)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(parentCount)
        parcel.writeInt(activateStatus)

        // A null list writes only 0. Otherwise it writes 1, then the size, then each parent; for
        // two parents the sequence is 1, 2, parent, parent.
        if (parentList == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)

            parcel.writeInt(parentList!!.size)
            parentList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }


        parcel.writeString(imAccountId)
        // The constructor reads any nonzero value as true.
        parcel.writeInt(if (select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactStudent> {
        override fun createFromParcel(parcel: Parcel): ContactStudent {
            return ContactStudent(parcel)
        }

        override fun newArray(size: Int): Array<ContactStudent?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * 获取姓名的第一个字母或符合。
     */
    val firstStr: String
        get() = PinYinStringHelper.getAlpha(name)


    /**
     * Two students with the same id but different select values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ContactStudent){
            return false
        }else{
            return (other.id == id)
        }
    }

    /**
     * This matches equals; a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }


}
