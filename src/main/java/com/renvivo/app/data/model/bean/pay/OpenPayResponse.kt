/*
 * Wraps one boolean, isParent, as the entire body of this response.
 */
package com.renvivo.app.data.model.bean.pay

data class OpenPayResponse(
    val isParent: Boolean
)
