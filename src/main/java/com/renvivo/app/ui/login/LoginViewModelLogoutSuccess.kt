/*
 * Whatever the result, it logs the app out first and then calls the given success function.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.appViewModel

/**
 * 登出
 */
internal class LoginViewModelLogoutSuccess(private val success: () -> Unit) : (Any) -> Unit {
    override fun invoke(it: Any) {
        appViewModel.logout()
        success()
    }
}
