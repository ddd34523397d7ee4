/*
 * A suspend request that unbinds staff authentication for the current userID and returns the
 * server's untyped result.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.ext.userID
import com.renvivo.app.app.network.apiService

/**
 * 根据身份ID解绑教师认证
 */
internal class LoginViewModelUnBindStaffAuthRequest : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return apiService.unBindStaffAuth(userID)
    }
}
