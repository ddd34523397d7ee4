/*
 * Logs in with a WeChat identity by sending oauthType, userType, openID and unionID to the
 * third-party login endpoint, and returns the parsed LoginResponse.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.WxInfoResponse
import okhttp3.RequestBody

/**
 *  第三方账号登录
 */
suspend fun LoginViewModel.thirdPartyLogin(wxInfo: WxInfoResponse): LoginResponse {
    // Unlike the bind requests, this one sends no nickname, mobile or reCode.
    val params: RequestBody = createParams(
        "oauthType" to 1,
        "userType" to if (isTeacherApp()) 1 else 3,
        "oauthId" to wxInfo.openID,
        "unionId" to wxInfo.unionID,
    )
    return apiService.thirdPartyAccountLogin(params)
}
