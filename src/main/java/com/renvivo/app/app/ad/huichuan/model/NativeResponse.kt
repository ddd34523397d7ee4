package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to an ad request: code 0 with the ads per slot, or another code with its reason.
 */
data class NativeResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("reason") val reason: String,
    @SerializedName("sid") val sid: String,
    @SerializedName("slot_ad") val slotAd: List<SlotAd>
)
