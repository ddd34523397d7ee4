/*
 * Callback run with an auth response that starts the third-party login through viewModel.request,
 * pairing LocalPhoneLoginRequest with LocalPhoneLoginSuccess and LocalPhoneLoginError.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.request
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse

class LocalPhoneAuthResult(
    private val viewModel: LoginViewModel
) : (AccountOtherAuthResponse) -> Unit {
    override fun invoke(it: AccountOtherAuthResponse) {
        viewModel.request(
            requester = LocalPhoneLoginRequest(viewModel),
            success = LocalPhoneLoginSuccess(viewModel),
            error = LocalPhoneLoginError(viewModel),
            isShowLoginDialog = true
        )
    }
}
