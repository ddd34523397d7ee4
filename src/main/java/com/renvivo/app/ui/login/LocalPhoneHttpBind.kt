/*
 * Suspend function object that builds the bind parameters from the view model's openid, unionid,
 * nickName and reCodeStr plus the two tokens, and posts them to accountOtherAuth.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse

class LocalPhoneHttpBind(
    private val viewModel: LoginViewModel,
    private val thirdToken: String,
    private val operatorToken: String
) : suspend () -> AccountOtherAuthResponse {
    override suspend fun invoke(): AccountOtherAuthResponse {
        // The view model fields are read when invoke runs, not when this object is built, so later
        // changes to them are picked up.
        val params = createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp()) 1 else 3,
            "oauthId" to viewModel.openid.get(),
            "unionId" to viewModel.unionid.get(),
            "nickname" to viewModel.nickName.get(),
            "mobile" to null,
            "reCode" to viewModel.reCodeStr.get(),
            "thirdToken" to thirdToken,
            "operatorToken" to operatorToken
        )
        return apiService.accountOtherAuth(params)
    }
}
