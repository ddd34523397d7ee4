/*
 * Suspend function object that queries getAccountOtherAuth using the two stored tokens and no
 * mobile number.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse

class LocalPhoneAccountOtherAuth(
    private val thirdToken: String,
    private val operatorToken: String
) : suspend () -> AccountOtherAuthResponse {
    override suspend fun invoke(): AccountOtherAuthResponse =
        apiService.getAccountOtherAuth(
            userType = if (isTeacherApp()) 1 else 3,
            mobile = null,
            thirdToken = thirdToken,
            operatorToken = operatorToken
        )
}
