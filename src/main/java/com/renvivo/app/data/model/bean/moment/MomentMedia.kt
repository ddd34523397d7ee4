/*
 * Holds one moment media item; every field has a default.
 */
package com.renvivo.app.data.model.bean.moment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Generates Parcelable code so instances can travel in Intents.
 */
@Parcelize
data class MomentMedia(
    val cover: String = "",
    val fileSize: Long = 0,
    val id: String = "",
    val type: Int = 1,
    val url: String = "",
    val originUrl: String = "",
    val duration: Long? = 0,
    val videoPlayType: Int = 0
) : Parcelable
