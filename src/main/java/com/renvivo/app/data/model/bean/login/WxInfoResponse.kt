package com.renvivo.app.data.model.bean.login

import com.google.gson.annotations.SerializedName

/**
 * 微信授权用户信息
 */
data class WxInfoResponse(
    val nickname: String? = null,
    @SerializedName("openId")
    val openID: String? = null,
    @SerializedName("unionId")
    val unionID: String? = null
)
