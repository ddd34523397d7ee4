package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

/** A temporary credential for the object store: keys, bucket, endpoint, download domain, expiry (epoch seconds). */
data class HuaWeiUploadToken(
    @SerializedName("access") val ak: String = "",
    @SerializedName("secret") val sk: String = "",
    val securityToken: String = "",
    @SerializedName("endPoint") val endpoint: String = "",
    val bucket: String = "",
    val domain: String = "",
    val expiresAt: Long = 0
)
