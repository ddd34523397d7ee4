package com.renvivo.app.data.model.bean.im

import com.google.gson.annotations.SerializedName

/**
 * 群组详情实体传输对象
 */
data class TeamInfo(
    val announcement: String? = null,
    val bannedMode: Int? = null,
    val createTime: Long? = null,
    @SerializedName("instId") val instID: String? = null,
    val intro: String? = null,
    val isMuted: Int? = null,
    @SerializedName("ownerId") val ownerID: String? = null,
    val teamIcon: String? = null,
    @SerializedName("teamId") val teamID: String? = null,
    val teamName: String? = null,
    val teamType: Int? = null
)
