/*
 * A suspend request that sends the chosen institution ID to the server and returns the resulting
 * login user data.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginUserResponse

/**
 * 选择了学校登录界面
 */
internal class LoginViewModelSelectSchoolLoginRequest(private val instId: String) : suspend () -> LoginUserResponse {
    override suspend fun invoke(): LoginUserResponse {
        return apiService.choice(instId)
    }
}
