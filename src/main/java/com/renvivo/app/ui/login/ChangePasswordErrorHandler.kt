/*
 * Error callback for a password change that shows the exception's errorMsg as a toast.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.showToast
import com.renvivo.base.network.AppException

object ChangePasswordErrorHandler : (AppException) -> Unit {

    override fun invoke(it: AppException) {
        showToast(it.errorMsg)
    }
}
