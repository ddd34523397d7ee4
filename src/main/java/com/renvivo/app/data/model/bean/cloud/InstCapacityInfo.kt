package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

/**
 * 云盘容量信息
 */
data class InstCapacityInfo (
    val endTime: String,
    /**总容量 格式化文本*/
    val fmtTotalSize: String,
    /**已使用容量 格式化文本*/
    val fmtUseSize: String,
    @SerializedName("instId")
    val instID: Long,
    val isUnlimited: Int,
    /**总容量*/
    val totalSize: Long,
    /**已使用容量*/
    val useSize: Long
)
