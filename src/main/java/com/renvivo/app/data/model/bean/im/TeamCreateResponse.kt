package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

/**
 * 创建群组的返回结果
 */
data class TeamCreateResponse(
    val teamId: String,
    val teamName: String,
    val teamIcon: String,
    @SerializedName(value = "failedMembers", alternate = ["failedManagers", "failList"])
    val failList: List<FailedUser>?
)
