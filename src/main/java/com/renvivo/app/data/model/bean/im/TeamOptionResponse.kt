package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

/**
 * 通用群操作响应
 * 服务器返回 failedMembers/failedManagers/failList，表示操作失败的成员列表。
 */
data class TeamOptionResponse(
    @SerializedName(value = "failedMembers", alternate = ["failedManagers", "failList"])
    val failList: List<FailedUser>?
)
