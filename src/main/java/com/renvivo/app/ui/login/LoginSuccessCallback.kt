/*
 * On a successful login, saves the token before posting a success state to loginResult, so
 * observers find the token already stored.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.data.model.bean.login.LoginResponse

class LoginSuccessCallback(private val viewModel: LoginViewModel) : (LoginResponse) -> Unit {
    override fun invoke(it: LoginResponse) {
        viewModel.saveToken(it)
        viewModel.loginResult.postValue(ResultState.onAppSuccess(it))
    }
}
