/*
 * It drops the Unit result of the SMS code check and calls onSuccess.
 */
package com.renvivo.app.ui.login

/**
 *验证验证码
 */
internal class LoginViewModelVerifySmsCodeSuccess(private val onSuccess: () -> Unit) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
       onSuccess()
    }
}
