/*
 * Sends a parent phone-number change that pairs the given old number with the new number,
 * verification code and reCodeStr value read from LoginViewModel.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService

suspend fun changeParentPhone(id: String,
                              oldPhone: String,
                              viewModel: LoginViewModel) {
    val param =
            createParams("oldMobile" to oldPhone,
                    "reCode" to viewModel.reCodeStr.get(),
                    "mobile" to viewModel.mobile.get(),
                    "verifyCode" to viewModel.code.get()
            )
    apiService.changeParentPhone(id, param)
}
