/*
 * A single shared error handler for the phone check that shows the exception's error message as a
 * toast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

/**
 * 校验手机号码是否已经被使用
 */
internal object LoginViewModelVerifyPhoneIsExistError : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
