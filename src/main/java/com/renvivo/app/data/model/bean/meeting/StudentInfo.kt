/*
 * Holds a role's id and name, read by Gson from matching JSON keys.
 */
package com.renvivo.app.data.model.bean.meeting

import com.google.gson.annotations.SerializedName

data class StudentInfo(
    @SerializedName("roleId")
    val roleId: String,
    @SerializedName("roleName")
    val roleName: String
)
