/*
 * A suspend request that sends the chosen student ID to the parent choice endpoint and returns the
 * login user data.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginUserResponse

/**
 * 选择了学生登录界面
 */
internal class LoginViewModelSelectStudentLoginRequest(
    private val studentId: String,
) : suspend () -> LoginUserResponse {
    override suspend fun invoke(): LoginUserResponse {
        return apiService.choiceParent(studentId)
    }
}
