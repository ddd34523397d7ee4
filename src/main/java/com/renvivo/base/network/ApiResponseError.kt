package com.renvivo.base.network

import com.google.gson.annotations.SerializedName

/** The JSON body of a failed API response: an error code and its message. */
data class ApiResponseError(
    val code: Int = 0,
    @SerializedName(value = "message", alternate = ["msg", "errorMsg"])
    val message: String? = null
)
