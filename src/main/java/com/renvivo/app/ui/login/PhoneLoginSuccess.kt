/*
 * Success callback that stores the token via saveToken, then posts ResultState.onAppSuccess
 * wrapping the response to loginResult.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.data.model.bean.login.LoginResponse

class PhoneLoginSuccess(
    private val viewModel: LoginViewModel
) : (LoginResponse) -> Unit {
    override fun invoke(it: LoginResponse) {
        viewModel.saveToken(it)
        val state = ResultState.onAppSuccess(it)
        viewModel.loginResult.postValue(state)
    }
}
