/*
 * Passes the login response and the institution ID given at construction to the app view model's
 * login setup.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.appViewModel
import com.renvivo.app.data.model.bean.login.LoginUserResponse

/**
 * 选择了学校登录界面
 */
internal class LoginViewModelSelectSchoolLoginSuccess(private val instId: String) : (LoginUserResponse) -> Unit {
    override fun invoke(it: LoginUserResponse) {
        appViewModel.initLoginData(instId, it)
    }
}
