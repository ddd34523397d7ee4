/*
 * Holds a stored file's details as immutable values; only size and type are numeric.
 */
package com.renvivo.app.data.model.bean.cloud

/**
 * Equality and copy cover all seventeen constructor properties.
 */
data class UploadFileResponse(
    val createTime: String,
    val ext: String,
    val fileId: String,
    val hash: String,
    val instId: String,
    val key: String,
    val mime: String,
    val name: String,
    val originKey: String,
    val originName: String,
    val ownerId: String,
    val parentId: String,
    val parentPath: String,
    val size: Int,
    val sourceId: String,
    val thumb: String,
    val type: Int
)
