/*
 * It forwards an SMS code check error to onError, or does nothing when onError is null.
 */
package com.renvivo.app.ui.login

import com.renvivo.base.network.AppException

/**
 *验证验证码
 */
internal class LoginViewModelVerifySmsCodeError(private val onError: ((AppException) -> Unit)?) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        onError?.invoke(it)
    }
}
