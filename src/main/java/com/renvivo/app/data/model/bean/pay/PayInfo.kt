package com.renvivo.app.data.model.bean.pay

import com.google.gson.annotations.SerializedName

/**
 * 支付参数
 */
data class PayInfo(
    val appid: String,
    val noncestr: String,
    @SerializedName(value = "package")
    val pkg: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
