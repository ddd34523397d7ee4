/*
 * Gson model for page context. Each field maps to a snake_case JSON key, is nullable and defaults
 * to null when absent.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("meta_kw")
    val metaKw: String? = null,

    @SerializedName("page_refer")
    val pageRefer: String? = null,

    @SerializedName("page_title")
    val pageTitle: String? = null,

    @SerializedName("page_url")
    val pageUrl: String? = null,
)
