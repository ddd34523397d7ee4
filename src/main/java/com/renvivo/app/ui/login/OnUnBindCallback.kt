/*
 * Error handler that ignores the AppException details and only runs onUnBind.
 */
package com.renvivo.app.ui.login

import com.renvivo.base.network.AppException

//用户未绑定，则进行绑定
class OnUnBindCallback(private val onUnBind: () -> Unit) : (AppException) -> Unit {
    override fun invoke(it: AppException) {
        onUnBind()
    }
}
