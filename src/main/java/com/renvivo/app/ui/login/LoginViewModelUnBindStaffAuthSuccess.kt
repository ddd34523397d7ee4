/*
 * It ignores the unbind result and only calls the given success function.
 */
package com.renvivo.app.ui.login

/**
 * 根据身份ID解绑教师认证
 */
internal class LoginViewModelUnBindStaffAuthSuccess(private val success: () -> Unit) : (Any) -> Unit {
    override fun invoke(it: Any) {
        success()
    }
}
