package com.renvivo.app.data.model.bean

/**
 * 描述：ark更新bean
 */
data class UpdateVersionResponse(
    val appType: String,
    val appUpdateSetting: AppUpdateSetting?,
    val os: String,
    val updateToVer: String,
    val version: String
)
