/*
 * Describes one recording; every field defaults to null, and JSON key fileUrl fills fileURL.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class RecordingInfo(
    val duration: String? = null,
    val fileFormat: String? = null,
    val fileSize: String? = null,
    @SerializedName("fileUrl")
    val fileURL: String? = null,
    val id: String? = null,
)
