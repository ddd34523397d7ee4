package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

/**
 * The user profile sent with each ad request: age as an "a..b" range, gender "1" or "2",
 * marriage and school codes.
 */
data class AdUserInfo(
    @SerializedName("age") var age: String? = null,
    @SerializedName("category") var category: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("marriage") var marriage: String? = null,
    @SerializedName("school") var school: String? = null
)
