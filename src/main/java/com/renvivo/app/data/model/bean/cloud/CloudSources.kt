/*
 * Holds one cloud entry parsed with Gson, where the JSON key sourceId fills sourceID; starred is
 * the only field that can change after parsing.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class CloudSources(
    val file: File?,
    val fileId: String,
    val isFolder: Int,
    val name: String,
    val parentId: String,
    @SerializedName("sourceId")
    val sourceID: String,
    val type: Int,
    val updateTime: String,
    val visitTime: String,
    val ownerId: String,
    val owner: Owner,
    var starred: Boolean
) {
    /**
     * Uses the nested file's originName, and falls back to name when file is null.
     */
    val fileName: String
        get() = file?.originName ?: name

    /**
     * Is an empty string, never null, when there is no file.
     */
    val ext: String
        get() = file?.ext ?: ""
}
