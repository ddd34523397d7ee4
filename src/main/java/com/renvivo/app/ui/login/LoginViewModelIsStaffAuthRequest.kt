/*
 * A suspend function object that asks the server whether the current user has staff
 * authentication.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.StaffAuthResponse
import com.renvivo.app.app.network.BaseResult

/**
 * 根据身份ID检测是否有教师认证
 */
internal class LoginViewModelIsStaffAuthRequest : suspend () -> BaseResult<StaffAuthResponse> {
    override suspend fun invoke(): BaseResult<StaffAuthResponse> {
        // userID is read on each call, not when the object is built.
        return apiService.isStaffAuth(userID)
    }
}
