/*
 * Holds one recent-visit record parsed by Gson, with display helpers that fall back to other
 * values when the nested file is absent.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class RecentVisitsData(
    val createTime: String,
    val file: File?,
    @SerializedName("fileId")
    val fileID: String,
    val ignoreInRecent: Long,
    @SerializedName("instId")
    val instID: Long,
    val operlogType: Long,
    val source: CloudSources,
    @SerializedName("sourceId")
    val sourceID: String,
    var starred: Boolean,
    val starredTime: String? = null,
    val type: Long,
    val updateTime: String,
    @SerializedName("userId")
    val userID: Long,
    val visitTime: String,

    val owner: Owner
) {
    /**
     * Uses the file's originName, or the source's name when file is null.
     */
    val fileName: String
        get() = file?.originName ?: source.name
    /**
     * Falls back to an empty string when no extension is available.
     */
    val ext: String
        get() = file?.ext ?: ""
}
