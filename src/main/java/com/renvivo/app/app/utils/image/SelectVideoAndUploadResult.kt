/*
 * Carries the outcome of a video upload: a result string, an optional error message and optional
 * file details.
 */
package com.renvivo.app.app.utils.image

data class SelectVideoAndUploadResult(
    val result: String,
    val errorMsg: String? = null,
    val fileUrl: String? = null,
    val fileName: String? = null,
    val fileSize: Long? = null,
    val duration: Long? = null
)
