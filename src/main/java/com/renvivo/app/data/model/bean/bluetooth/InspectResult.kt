/*
 * Holds a name, a role code and the JSON userId, which Gson reads into userID.
 */
package com.renvivo.app.data.model.bean.bluetooth

import com.google.gson.annotations.SerializedName

data class InspectResult(
    val name: String,
    @SerializedName("userId")
    val userID: String,
    val userRole: Int,
)
