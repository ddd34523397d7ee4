/*
 * Suspends on the API call that reports whether payment is open.
 */
package com.renvivo.app.ui.lives.vm

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.pay.OpenPayResponse

internal suspend fun fetchOpenPay(): OpenPayResponse {
    return apiService.isOpenPay()
}
