/*
 * Pairs a role ID with its role name, both required strings.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class StaffInfo(
    @SerializedName("roleId")
    val roleId: String,
    @SerializedName("roleName")
    val roleName: String
)
