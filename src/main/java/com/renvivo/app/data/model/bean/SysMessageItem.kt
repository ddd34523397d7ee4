/*
 * Holds one system message as read by Gson, with the category id taken from the key cateId; every
 * field is nullable, so a missing key leaves it null.
 */
package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

data class SysMessageItem(
    @SerializedName("cateId")
    val cateID: Long? = null,
    val cateName: String? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val extras: String? = null,
    val id: Long? = null,
    val link: String? = null,
    val title: String? = null,
    val type: Int? = null
)
