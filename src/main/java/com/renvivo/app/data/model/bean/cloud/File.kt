/*
 * Carries one file's stored metadata, and Gson fills its id from either a "fileId" or a "file_id"
 * JSON field.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class File(
    val ext: String,
    @SerializedName(value = "fileId", alternate = ["file_id"])
    val fileId: String,
    val hash: String,
    val key: String,
    val mime: String,
    val originName: String,
    val size: Long,
    val thumb: String
)
