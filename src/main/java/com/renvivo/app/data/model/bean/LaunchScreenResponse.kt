package com.renvivo.app.data.model.bean

/** The school's launch screen image (none when empty). */
data class LaunchScreenResponse(val picURL: String? = null)
