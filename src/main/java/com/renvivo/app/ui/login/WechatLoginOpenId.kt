/*
 * Passes the code to the same getWxOpenId endpoint as the bind variant and returns the WeChat
 * identity info.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.login.WxInfoResponse

/**
 * 通过微信授权码获取openId 用于登录
 */
suspend fun wechatLoginOpenId(code: String): WxInfoResponse {
    return apiService.getWxOpenId(code)
}
