package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

/** The parents watching a camera now. */
data class WatchUserResponse(
    @SerializedName(value = "users", alternate = ["list"]) val users: ArrayList<WatchParentInfo>? = null
)
