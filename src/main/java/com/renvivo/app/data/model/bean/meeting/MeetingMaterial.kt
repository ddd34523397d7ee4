/*
 * One meeting material entry, listed in MeetingInfoResponse; every field defaults to null.
 */
package com.renvivo.app.data.model.bean.meeting

data class MeetingMaterial(
    val id: String? = null,
    val name: String? = null,
    val type: Int? = null,
    val url: String? = null
)
