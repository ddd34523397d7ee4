/*
 * Immutable value record of an update scope's ids, flag, dimension and mark, with field-based
 * equality and copy from the data class.
 */
package com.renvivo.app.data.model.bean

data class UpdateScope(
    val delFlag: Int,
    val dimension: Int,
    val id: Int,
    val scopeId: Long,
    val settingId: Long,
    val updateMark: String
)
