/*
 * Staff member that Android can pass between components as a Parcel, with identity based only on
 * id.
 */
package com.renvivo.app.data.model.bean.cloud

import android.os.Parcel
import android.os.Parcelable

data class Staff(
    val avatar: String = "",            //头像地址
    val id: Long,                       //用户id
    val mobile: String = "",            //手机号码
    val name: String = "",              //名字
    val reCode: String = "",            //角色编码
    val roleName: String = "",          //角色名称
    val imAccountId: String? = null,
    var isSelect: Boolean = false,
) : Parcelable {
    /**
     * Two staff with the same id are equal even if name or isSelect differ, so collections dedupe
     * by id.
     */
    override fun equals(other: Any?): Boolean {
        return other is Staff && other.id == id
    }

    /**
     * Hashes only id, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeLong(id)
        parcel.writeString(mobile)
        parcel.writeString(name)
        parcel.writeString(reCode)
        parcel.writeString(roleName)
        parcel.writeString(imAccountId)
        // The boolean is stored as an int: 1 when selected, 0 otherwise.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Staff> {
        override fun createFromParcel(parcel: Parcel): Staff {
            // Reads fields in the same order writeToParcel writes them; the !! calls throw if a
            // string comes back null.
            return Staff(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Staff?> {
            return arrayOfNulls(size)
        }
    }
}
