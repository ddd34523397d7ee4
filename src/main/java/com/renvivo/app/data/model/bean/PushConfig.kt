package com.renvivo.app.data.model.bean

import com.google.gson.annotations.SerializedName

/** A push category the user can switch: [status] 1 on, 0 off. */
data class PushConfig(
    @SerializedName(value = "name", alternate = ["cateName"]) val name: String = "",
    val cateId: Int = 0,
    var status: Int = 1
)
