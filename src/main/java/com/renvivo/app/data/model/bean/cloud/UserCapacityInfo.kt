package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

/**
 * @param endTime 过期时间
 * @param fmtTotalSize 格式化总大小
 * @param fmtUseSize 格式化已用大小
 * @param instID 租户ID
 * @param isUnlimited 租户是否无限
 * @param totalSize 总容量
 * @param useSize 已使用容量
 * @param userID 用户ID
 * @param userType 用户类型
 */
data class UserCapacityInfo(
    val endTime: String,
    val fmtTotalSize: String,
    val fmtUseSize: String,
    @SerializedName("instId")
    val instID: Long,
    val isUnlimited: Int,
    val totalSize: Long,
    val useSize: Long,
    @SerializedName("userId")
    val userID: Long,
    val userType: Long
)
