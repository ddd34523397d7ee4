/*
 * Gson model for a resource entry, binding three non-null strings to snake_case JSON keys.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class ResInfo(
    @SerializedName("res_title")
    val resTitle: String,

    @SerializedName("res_url")
    val resUrl: String,

    @SerializedName("src_url")
    val srcUrl: String
)
