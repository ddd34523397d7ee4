/*
 * Wraps one boolean, isPay, as the entire body of this response.
 */
package com.renvivo.app.data.model.bean.pay

data class PayStateResponse(
    val isPay: Boolean
)
