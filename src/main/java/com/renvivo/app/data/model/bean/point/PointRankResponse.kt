package com.renvivo.app.data.model.bean.point

import com.google.gson.annotations.SerializedName

/**
 * 积分排行数据模型
 */
data class PointRankResponse(
    val avatar: String,
    val isSelf: Int,
    val name: String,
    val rank: Int,
    @SerializedName("studentId")
    val studentID: String, // 保留特殊命名
    val totalScore: String
)
