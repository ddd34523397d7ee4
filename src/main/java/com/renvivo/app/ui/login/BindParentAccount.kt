/*
 * Sends a parent-account bind request built from the WeChat identity fields, the stored mobile and
 * the view model's reCode, and returns the server's untyped response.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.mobile as userMobile
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse
import okhttp3.RequestBody

suspend fun LoginViewModel.bindParentAccount(wxInfo: WxInfoResponse): Any? {
    // userType is 1 in the teacher app and 3 otherwise, the same rule the staff bind and
    // third-party login requests use.
    val params: RequestBody = createParams(
        "oauthType" to 1,
        "userType" to if (isTeacherApp()) 1 else 3,
        "oauthId" to wxInfo.openID,
        "unionId" to wxInfo.unionID,
        "nickname" to wxInfo.nickname,
        "mobile" to userMobile,
        "reCode" to reCodeStr.get()
    )
    return apiService.bindParentAuth(params)
}
