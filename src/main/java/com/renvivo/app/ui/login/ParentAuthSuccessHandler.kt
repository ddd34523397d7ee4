/*
 * Forwards each BaseResult<ParentAuthResponse> unchanged to the success lambda supplied at
 * construction, so it can be passed as a typed handler.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.data.model.bean.login.ParentAuthResponse

class ParentAuthSuccessHandler(private val success: (it: BaseResult<ParentAuthResponse>) -> Unit) :
    (BaseResult<ParentAuthResponse>) -> Unit {

    override fun invoke(p1: BaseResult<ParentAuthResponse>) {
        success(p1)
    }
}
