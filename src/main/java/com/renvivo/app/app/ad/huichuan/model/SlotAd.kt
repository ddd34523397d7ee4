/*
 * Gson model for an ad slot, pairing nullable ad and extension-info lists with an integer slot id.
 */
package com.renvivo.app.app.ad.huichuan.model

import com.google.gson.annotations.SerializedName

data class SlotAd(
    @SerializedName("ad")
    val ad: List<Ad>?,

    @SerializedName("ad_ext_info")
    val adExtInfo: List<AdExtInfo>?,

    @SerializedName("slot_id")
    val slotId: Int
)
