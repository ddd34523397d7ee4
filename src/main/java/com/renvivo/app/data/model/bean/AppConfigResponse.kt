package com.renvivo.app.data.model.bean

/** A school's configuration value asked for by key. */
data class AppConfigResponse(val key: String? = null, val value: Int = 0)
