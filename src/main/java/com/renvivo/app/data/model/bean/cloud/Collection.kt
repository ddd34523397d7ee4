/*
 * Models one cloud collection record read from JSON with Gson, where @SerializedName maps each key
 * ending in Id onto a field ending in ID. Only createTime and file may be null; starred is the one
 * var, so it can be changed on the object after parsing.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class Collection(
    val createTime: String? = null,
    @SerializedName("createUserId")
    val createUserID: Long,
    val delFlag: Long,
    val file: File? = null,
    @SerializedName("fileId")
    val fileID: String,
    val id: Long,
    @SerializedName("instId")
    val instID: Long,
    val isFolder: Int,
    val name: String,
    val owner: Owner,
    @SerializedName("ownerId")
    val ownerID: Long,
    @SerializedName("parentId")
    val parentID: Long,
    val parentPath: String,
    val size: Long,
    @SerializedName("sourceId")
    val sourceID: String,
    var starred: Boolean,
    val starredTime: String,
    val type: Int,
    val updateTime: String,
    @SerializedName("userId")
    val userID: Long,
    val visitTime: String
) {
    /**
     * Same fallback as CloudSources: the nested file's originName, otherwise name.
     */
    val fileName: String
        get() = file?.originName ?: name

    /**
     * Gives an empty string rather than null when file is missing.
     */
    val ext: String
        get() = file?.ext ?: ""
}
