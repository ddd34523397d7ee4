/*
 * Holds an institution's details, filled from JSON (Gson maps the key "instId" to instID), and
 * lets them pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, because the parcel
 * stores only values and no names. Each nullable field is written as a 1/0 presence flag, followed
 * by its value only when the flag is 1. Equality and hashing look only at instID, so in sets and
 * maps instances with the same id count as duplicates even when their other fields differ.
 */
package com.renvivo.app.data.model.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * description：机构详情
 */
data class InstInfo(
    val address: String = "",//机构地址
    val adminName: String = "",//机构管理员
    val createTime: String = "",//创建时间
    val descript: String = "",
    val fullName: String = "",//机构全称
    val gartenType: Long = 0,
    @SerializedName("instId")
    val instID: String = "",
    val intro: String = "",
    val logo: String = "",
    val mobile: String = "",
    val name: String = "",
    val code: String = "",//机构code
    val instType: Int = 0,
    val isPermanent: Boolean = false,
    /** 省**/
    val provinceName: String = "",
    /** 市**/
    val cityName: String = "",
    /**  区**/
    val areaName: String = "",
    val agentId: String = "0",//代理商id
    val videoFeeType: String = "",
    val isFreeAccess: String = "0", //是否自助购买："true": "true"为自助购买，其它为普通买法
    val salesName: String = "",
    val isAllowOnlinePay:String="",
    val babyOnlinePackageDuration:ArrayList<Int>?=null,//宝宝上机页面新增服务套餐年数配置
    val jointMode:Int?=null,//0(默认)切换机构联动模块关闭,1普通联动模块和功能,2高级联动模块和功能
    val isMonitorSnapshot:Int?=null//监控抓拍，0(未开通)/1（开通）

) : Parcelable {
    /**
     * Replaces the data-class equality over all properties with a check on instID alone; for
     * example, two instances with instID "7" but different names are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is InstInfo && other.instID == this.instID
    }

    /**
     * Returns the hash of instID alone, so that instances equal by equals hash alike.
     */
    override fun hashCode(): Int {
        return instID.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstInfo> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Arguments are positional, so their order must match both the constructor and
                // writeToParcel; a string that reads back as null becomes "".
                InstInfo(
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readLong(),
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readInt(),
                    readInt() != 0,
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    readString() ?: "",
                    if (readInt() == 0)null else ArrayList<Int>().apply {
                        // After a presence flag of 1, reads the element count and then that many
                        // ints; for example, the list [1, 3] is stored as 1, 2, 1, 3.
                        val size=readInt()
                        for (index in 0 until size){ add(readInt())}
                    },
                    if (readInt() == 0)null else readInt(),
                    if (readInt() == 0)null else readInt()

                )
            }

            override fun newArray(size: Int) = arrayOfNulls<InstInfo>(size)
        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(adminName)
        dest.writeString(createTime)
        dest.writeString(descript)
        dest.writeString(fullName)
        dest.writeLong(gartenType)
        dest.writeString(instID)
        dest.writeString(intro)
        dest.writeString(logo)
        dest.writeString(mobile)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(instType)
        // The Boolean is stored as the int 1 or 0 and decoded on reading with readInt() != 0.
        dest.writeInt(if (isPermanent) 1 else 0)
        dest.writeString(provinceName)
        dest.writeString(cityName)
        dest.writeString(areaName)
        dest.writeString(agentId)
        dest.writeString(videoFeeType)
        dest.writeString(isFreeAccess)
        dest.writeString(salesName)
        dest.writeString(isAllowOnlinePay)
        // A null list writes only the flag 0, which matches the null branch in createFromParcel;
        // otherwise it writes 1, the size, then each element.
        babyOnlinePackageDuration?.run {
            dest.writeInt(1)
            dest.writeInt(this.size)
            forEach {  dest.writeInt(it) }
        } ?: dest.writeInt(0)
        // Uses the same flag-then-value form as the list, so a stored value of 0 stays distinct
        // from null.
        jointMode?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        }?: dest.writeInt(0)

        isMonitorSnapshot?.run {
            dest.writeInt(1)
            dest.writeInt(this)
        }?: dest.writeInt(0)
    }

}
