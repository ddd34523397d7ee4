/*
 * Gson-mapped update settings, with separate Android and iOS content for parent and teacher apps
 * plus a list of UpdateScope entries.
 */
package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key settingId fills settingID; every other property uses its own name as the key.
 */
data class AppUpdateSetting(
    val androidParentUpdateContent: String,
    val androidParentUpdatePackage: String,
    val androidTeacherUpdateContent: String,
    val androidTeacherUpdatePackage: String,
    val appType: Int,
    val appUpdateScopes: List<UpdateScope>,
    val clientType: Int,
    val dimension: Int,
    val iosParentUpdateContent: String,
    val iosTeacherUpdateContent: String,
    @SerializedName("settingId")
    val settingID: Long,
    val status: Int,
    val type: Int,
    val version: String
)
