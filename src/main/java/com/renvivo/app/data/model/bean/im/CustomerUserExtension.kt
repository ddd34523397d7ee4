/*
 * Holds a user id, a role and a linked student's id and name, and flattens them into an Android
 * Parcel so that the Creator can rebuild an equal object from it.
 */
package com.renvivo.app.data.model.bean.im

import android.os.Parcel
import android.os.Parcelable

data class CustomerUserExtension constructor(
    val id: String?,
    val role: Int?,
    val studentId: String?,
    val studentName: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            // 先写入是否存在 role 的标记，存在时再写入值
            if (role == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(role)
            }
            writeString(studentId)
            writeString(studentName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerUserExtension> = Creator()
    }

    class Creator : Parcelable.Creator<CustomerUserExtension> {

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. The flag int read first
         * decides whether a role int follows. For example, role 3 is written as 1 then 3, while a
         * null role is written as a single 0.
         */
        override fun createFromParcel(source: Parcel): CustomerUserExtension {
            return CustomerUserExtension(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<CustomerUserExtension?> {
            return arrayOfNulls(size)
        }
    }
}
