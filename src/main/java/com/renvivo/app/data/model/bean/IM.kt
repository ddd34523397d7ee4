/*
 * Holds optional limits for file size, compression and video and voice duration, each null when
 * unset.
 */
package com.renvivo.app.data.model.bean

data class IM(
    val fileMaxSize: Long? = null,
    val imageCompressRate: Int? = null,
    val videoCompressQuality: Int? = null,
    val videoMaxDuration: Int? = null,
    val voiceMaxDuration: Int? = null
)
