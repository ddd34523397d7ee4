/*
 * Error callback that passes the exception to paresException together with the view model's
 * loginResult holder.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.state.paresException
import com.renvivo.base.network.AppException

class LocalPhoneLoginError(
    private val viewModel: LoginViewModel
) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        paresException(viewModel.loginResult, it)
    }
}
