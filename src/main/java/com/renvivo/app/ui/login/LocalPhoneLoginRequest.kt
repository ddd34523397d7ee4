/*
 * Suspend function object that calls thirdPartyAccountLogin with oauthType 1, the view model's
 * openid and unionid, and userType 1 or 3 depending on isTeacherApp().
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginResponse

class LocalPhoneLoginRequest(
    private val viewModel: LoginViewModel
) : suspend () -> LoginResponse {
    override suspend fun invoke(): LoginResponse {
        val params = createParams(
            "oauthType" to 1,
            "userType" to if (isTeacherApp()) 1 else 3,
            "oauthId" to viewModel.openid.get(),
            "unionId" to viewModel.unionid.get()
        )
        return apiService.thirdPartyAccountLogin(params)
    }
}
