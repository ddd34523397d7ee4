package com.renvivo.app.app.ad.huichuan.model

/**
 * An app whose presence is reported by id: its name, package and URL scheme.
 */
data class AppInfo(
    val id: Int,
    val name: String,
    val packageName: String,
    val scheme: String
)
