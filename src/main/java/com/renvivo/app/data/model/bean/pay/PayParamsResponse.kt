package com.renvivo.app.data.model.bean.pay

import com.renvivo.app.app.ext.getGson

data class PayParamsResponse(
    val attach: String? = null,
    val payParams: String? = null
) {

    /**
     * payParams holds a JSON string; a null or malformed one yields null instead of throwing.
     */
    fun getPayInfo(): PayInfo? {
        return try {
            getGson().fromJson(payParams, PayInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** [getPayInfo] as a property, the form part of the code reads. */
    val payInfo: PayInfo?
        @JvmName("payInfo") get() = getPayInfo()
}
