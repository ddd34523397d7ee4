/*
 * Holds a staff member's account data as parsed by Gson, mapping the JSON keys accId and staffId
 * onto differently cased properties; mobile is the only mutable property.
 */
package com.renvivo.app.data.model.bean.login

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so each property type,
 * including RoleInfo, must be parcelable.
 */
@Parcelize
data class StaffInfo(
    @SerializedName("accId")
    val accID: String,
    val avatar: String? = null,
    val createTime: String? = null,
    val gender: Int? = null,
    var mobile: String? = null,
    val name: String? = null,
    val position: String? = null,
    @SerializedName("staffId")
    val staffID: String? = null,
    val roleInfo: RoleInfo? = null
): Parcelable
