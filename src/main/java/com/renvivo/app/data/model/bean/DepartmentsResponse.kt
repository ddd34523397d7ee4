/*
 * A department tree node that can be passed between Android components as a Parcelable and shown
 * as a wheel-picker item by its name. Equality and hashing use only id and type. writeToParcel and
 * createFromParcel must handle fields in the same order. Each nullable number or object is
 * preceded by an int flag, 1 or 0, and children are written recursively as a count followed by
 * each child.
 */
package com.renvivo.app.data.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.github.gzuliyujiang.wheelview.contract.TextProvider

data class DepartmentsResponse(
    val children: ArrayList<DepartmentsResponse>? = null,
    val createTime: Long? = null,
    val id: String? = null,
    val instId: Long? = null,
    val name: String? = "",
    val parentId: String? = null,
    val registerYear: Int? = null,
    val sort: Int? = null,
    val standardGrade: Int? = null,
    val type: Int? = null,
    val studentActivateInfo: StudentActivateInfo? = null,
    var select: Boolean = false,
) : Parcelable, TextProvider {

    /**
     * Missing info or a missing count counts as 0; for example, 3 activated and a null unactivated
     * count gives 3.
     */
    val studentCount: Int
        get() = (studentActivateInfo?.activatedCount ?: 0) +
                (studentActivateInfo?.unActivateCount ?: 0)

    /**
     * Only id and type are compared, so name, children and the mutable select flag never affect
     * equality, and toggling select keeps set or map membership stable.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DepartmentsResponse) return false
        return other.id == this.id && other.type == this.type
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, keeping the two consistent; a null id and null type
        // hash to 0.
        return 31 * (id?.hashCode() ?: 0) + (type ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<DepartmentsResponse> {
        /**
         * A 0 flag yields null. Any reordering here must be mirrored in writeToParcel, or later
         * fields will be read from the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): DepartmentsResponse {
            return DepartmentsResponse(
                if(parcel.readInt()==0) null else {
                    // children are written as a count followed by each child's own parcel data
                    val size = parcel.readInt()
                    ArrayList<DepartmentsResponse>(size).apply {
                        // Each child is read through this same method, so nesting of any depth
                        // unwinds depth-first in write order.
                        repeat(size) { add(createFromParcel(parcel)) }
                    }
                },
                if(parcel.readInt()==0) null else    parcel.readLong(),
                parcel.readString(),
                if(parcel.readInt()==0) null else    parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0) null else    parcel.readInt(),
                if(parcel.readInt()==0) null else    parcel.readInt(),
                if(parcel.readInt()==0) null else    parcel.readInt(),
                if(parcel.readInt()==0) null else    parcel.readInt(),
               if(parcel.readInt()==0) null else StudentActivateInfo.createFromParcel(parcel),
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<DepartmentsResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order here is the contract createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        children?.let {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            children.forEach { child -> child.writeToParcel(parcel, flags) }
        }?: parcel.writeInt(0)

        createTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }?: parcel.writeInt(0)
        // writeString accepts null itself, so the string fields need no presence flag.
        parcel.writeString(id)
        instId?.let {
            parcel.writeInt(1)
            parcel.writeLong(instId)
        }?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(parentId)
        registerYear?.let {
            parcel.writeInt(1)
            parcel.writeInt(registerYear)
        }?: parcel.writeInt(0)
        sort?.let {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }?: parcel.writeInt(0)
        standardGrade?.let {
            parcel.writeInt(1)
            parcel.writeInt(standardGrade)
        }?: parcel.writeInt(0)
        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }?: parcel.writeInt(0)
        studentActivateInfo?.let {
            parcel.writeInt(1)
            // The nested object writes its own fields; its creator reads them back after the 1
            // flag.
            studentActivateInfo.writeToParcel(parcel, flags)
        }?: parcel.writeInt(0)
        // Stored as 1 or 0 and restored as any nonzero value meaning true.
        parcel.writeInt(if(select) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Supplies the picker label; it is null when name is null.
     */
    override fun provideText(): String? {
        return name
    }
}
