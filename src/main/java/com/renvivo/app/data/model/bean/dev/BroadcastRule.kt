/*
 * Describes a named broadcast rule with a repeat count and an optional list of time windows, and
 * lets it travel between Android components as a Parcel. writeToParcel and CREATOR must handle the
 * fields in the same order: id, name, count, a null flag, then the list size and each RuleContent.
 */
package com.renvivo.app.data.model.bean.dev

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BroadcastRule(
    @SerializedName("ruleId")
    var ruleID: String ="",
    var name: String = "",
    var broadcastCount: Int = 2,
    var ruleTimes: ArrayList<RuleContent>?=null
): Parcelable {

    // Rules are considered equal when their ids match
    override fun equals(other: Any?): Boolean {
        return other is BroadcastRule && ruleID == other.ruleID
    }

    /**
     * Hashes only the id, matching equals, so rules that differ only in name or windows collide in
     * sets and maps.
     */
    override fun hashCode(): Int {
        val result = ruleID.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ruleID)
        parcel.writeString(name)
        parcel.writeInt(broadcastCount)
        // The 0/1 flag keeps null apart from empty: an empty list writes 1 then size 0 and reads
        // back as an empty list.
        if (ruleTimes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ruleTimes!!.size)
            ruleTimes!!.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BroadcastRule> {
        override fun createFromParcel(parcel: Parcel): BroadcastRule {
            val ruleId=parcel.readString()!!
            val name=parcel.readString()!!
            val count=parcel.readInt()
            val list= if (parcel.readInt()==0){
                null
            }else{
                val length=parcel.readInt()
                ArrayList<RuleContent>(length).apply {
                    for (i in 0 until length) {
                        add(RuleContent.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return BroadcastRule(ruleId,name,count,list)
        }

        override fun newArray(size: Int): Array<BroadcastRule?> {
            return arrayOfNulls(size)
        }
    }
}
