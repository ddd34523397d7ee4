/*
 * Holds a file's details to send with an upload request.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

/**
 * Gson writes parentID under the key parentId; null metadata is left out by default.
 */
data class UploadRequest(
    var ext: String,
    val hash: String,
    val key: String,
    val metadata: String? = null,
    val mime: String,
    val name: String,
    val originName: String,
    @SerializedName("parentId")
    val parentID: String,
    val size: String,
    val thumb: String,
    val type: String,
)
