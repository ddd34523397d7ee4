/*
 * Gson-mapped holder for one action string under the key "action".
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class AdAction(
    @SerializedName("action")
    val action: String,
)
