/*
 * A result callback that forwards the phone-existence response unchanged to the onSuccess function
 * given at construction.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.data.model.bean.VerifyPhoneExistResponse

/**
 * 校验手机号码是否已经被使用
 */
internal class LoginViewModelVerifyPhoneIsExistSuccess(private val onSuccess: (VerifyPhoneExistResponse) -> Unit) : (VerifyPhoneExistResponse) -> Unit {
    override fun invoke(it: VerifyPhoneExistResponse) {
        onSuccess(it)
    }
}
