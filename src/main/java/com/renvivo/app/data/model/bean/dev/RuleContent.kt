/*
 * Holds one time window of a broadcast rule: start and end times as strings, an entry or exit
 * type, clue text and a flag for reading the class name. It is parcelled field by field.
 */
package com.renvivo.app.data.model.bean.dev

import android.os.Parcel
import android.os.Parcelable
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

//规则内容
data class RuleContent(
    var effectiveTime: String = "06:00",
    var expirationTime: String = "10:30",
    var type: Int = 1,//1:入园 2：离园
    var clues: String = "",
    var readClassName: Int = 2,//是否需要播报班级名称（1：播放 2：不播报）
): Parcelable {
    /**
     * 是否要广播班级名字
     */
    fun isBroadcastClassName()=readClassName == 1

    //离园入园
    val action: String
    get() {
        // Any type other than 1 or 2 yields an empty label.
        return when (type) {
            1 -> getString(R.string.enter_the_garden)
            2 -> getString(R.string.out_of_the_garden)
            else -> ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of the fields written here must match the order of the constructor arguments read
     * in createFromParcel. BroadcastRule relies on this order when it writes its lists inline.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectiveTime)
        parcel.writeString(expirationTime)
        parcel.writeInt(type)
        parcel.writeString(clues)
        parcel.writeInt(readClassName)
    }

    companion object CREATOR : Parcelable.Creator<RuleContent> {
        override fun createFromParcel(parcel: Parcel): RuleContent {
            return RuleContent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RuleContent?> {
            return arrayOfNulls(size)
        }
    }
}
