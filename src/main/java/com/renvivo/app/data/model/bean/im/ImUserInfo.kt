package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

/**
 * Flag fields use 0 and 1; mutedValue treats a missing isMuted like 0.
 */
data class ImUserInfo constructor(
    @SerializedName("accountId")
    val accountID: String? = null,

    //是否能给 家长/老师 此账号中学生的 校长 老师 发送消息 0 不能 1 能
    val allowSendLeaderMsg: Int? = null,
    val allowSendTeacherMsg: Int? = null,
    @SerializedName("enableIm")
    val enableIM: Int? = null,
    //是否禁言
    val isMuted: Int? = null,
    val pollInterval: Long? = null,
    val token: String? = null,
) {
    //isMuted 为 1 时返回 0，否则返回 1
    fun mutedValue() = if (isMuted == 1) 0 else 1
}
