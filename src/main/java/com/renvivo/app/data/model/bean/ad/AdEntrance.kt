/*
 * Gson-parsed ad entrance entry; the JSON key imgUrl fills the imgURL field.
 */
package com.renvivo.app.data.model.bean.ad

import com.google.gson.annotations.SerializedName

data class AdEntrance(
    val gameType: Int,
    @SerializedName("imgUrl")
    val imgURL: String,
    val link: String,
    val linkType: Int,
    val platform: Int,
    val sort: Int,
    val title: String
)
