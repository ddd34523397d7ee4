/*
 * Passes the login response and the student ID given at construction to the app view model's login
 * setup.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.appViewModel
import com.renvivo.app.data.model.bean.login.LoginUserResponse

/**
 * 选择了学生登录界面
 */
internal class LoginViewModelSelectStudentLoginSuccess(private val studentId: String) :
    (LoginUserResponse) -> Unit {
    override fun invoke(it: LoginUserResponse) {
        appViewModel.initLoginData(studentId, it)
    }
}
